/*
 * Base class keeping the HttpTool that subclasses post through; checkSessionIdNull returns false
 * for every input, so no request is skipped.
 */
package com.solratix.syk.http.tool;

import com.solratix.syk.http.HttpTool;

public class BaseHttpTool {
    protected HttpTool httpTool;
    private String mToken;

    public BaseHttpTool(HttpTool httpTool) {
        this.httpTool = httpTool;
    }

    public boolean checkSessionIdNull(final String sessionId) {
        return false;
    }
}
