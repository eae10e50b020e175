// Stand-in for the OkGo HTTP library's StringCallback (not served): a callback whose body is the response text.
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;

public abstract class StringCallback implements Callback<String> {
    private final StringConvert convert = new StringConvert();

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        String text = convert.convertResponse(response);
        response.close();
        return text;
    }

    @Override
    public void onError(Response<String> response) {
    }
}
