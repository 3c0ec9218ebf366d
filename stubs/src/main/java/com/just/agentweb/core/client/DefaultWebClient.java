// Stand-in for AgentWeb: how links to other apps are handled.
package com.just.agentweb.core.client;

public class DefaultWebClient {
    public enum OpenOtherPageWays { DERECT, ASK, DISALLOW }
}
