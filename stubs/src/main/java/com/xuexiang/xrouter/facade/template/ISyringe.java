// Stand-in for XRouter's ISyringe: the contract of the generated *$$XRouter$$AutoWired injectors.
package com.xuexiang.xrouter.facade.template;

public interface ISyringe {
    void inject(Object target);
}
