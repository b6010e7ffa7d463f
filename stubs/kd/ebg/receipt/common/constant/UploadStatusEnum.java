/* Stand-in for the host framework's UploadStatusEnum; a detail's uploadFlag starts at 0, not uploaded. */
package kd.ebg.receipt.common.constant;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum UploadStatusEnum {
    UPLOAD_SUCCESS(1);

    private final int id;
}
