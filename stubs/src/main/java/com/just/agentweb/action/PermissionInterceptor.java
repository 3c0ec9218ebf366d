// Stand-in for AgentWeb: asked before a page gets a permission (camera, microphone, location);
// a(url, permissions, action) returning true blocks the request.
package com.just.agentweb.action;

public interface PermissionInterceptor {
    boolean a(String url, String[] permissions, String action);
}
