// Stand-in for xUtils 2 RequestParams: body fields and files, sent as a multipart form when a file is present.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RequestParams {

    private final List<Object[]> params = new ArrayList<>();
    private boolean hasFile;

    public void addBodyParameter(String name, String value) {
        params.add(new Object[]{name, value});
    }

    public void addBodyParameter(String name, File file, String mimeType) {
        params.add(new Object[]{name, file, mimeType});
        hasFile = true;
    }

    /** Builds the request body; fields without a value are left out. */
    public RequestBody toBody() {
        if (!hasFile) {
            FormBody.Builder form = new FormBody.Builder();
            for (Object[] p : params) {
                if (p[1] != null) form.add((String) p[0], (String) p[1]);
            }
            return form.build();
        }
        MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Object[] p : params) {
            if (p[1] instanceof File) {
                File f = (File) p[1];
                multi.addFormDataPart((String) p[0], f.getName(), RequestBody.create(MediaType.parse((String) p[2]), f));
            } else if (p[1] != null) {
                multi.addFormDataPart((String) p[0], (String) p[1]);
            }
        }
        return multi.build();
    }
}
