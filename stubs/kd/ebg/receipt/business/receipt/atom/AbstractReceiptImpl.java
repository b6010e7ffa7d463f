/* Stand-in for the host framework's base of bank calls: pack, configure the exchange, exchange, parse. */
package kd.ebg.receipt.business.receipt.atom;

import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;

public abstract class AbstractReceiptImpl<Q, R> implements IBankService {
    public abstract String pack(Q request);

    public abstract R parse(Q request, String responseStr);

    public void configFactory(ConnectionFactory factory) {
    }

    public R doBiz(Q request) {
        String packed = pack(request);
        ConnectionFactory factory = new ConnectionFactory();
        configFactory(factory);
        return parse(request, factory.exchange(packed));
    }
}
