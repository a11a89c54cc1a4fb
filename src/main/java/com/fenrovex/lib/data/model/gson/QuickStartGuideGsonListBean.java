package com.fenrovex.lib.data.model.gson;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class QuickStartGuideGsonListBean {

    /**
     * Defaults to an empty list, but an explicit JSON null replaces it with null.
     */
    @Expose
    private List<QuickStartGuideGsonListItemBean> list = new ArrayList<>();

    /**
     * From JSON
     *
     * @param json String value in json format.
     * @return Parsed list bean.
     */
    public static QuickStartGuideGsonListBean fromJSON(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, QuickStartGuideGsonListBean.class);
    }

    public List<QuickStartGuideGsonListItemBean> getList() {
        return list;
    }
}
