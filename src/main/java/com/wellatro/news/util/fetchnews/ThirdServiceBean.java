package com.wellatro.news.util.fetchnews;

import java.util.List;

/**
 * A partner app's service that the config ("third_services") asks the app to wake: its package,
 * its service class and the extras to pass. Parsed with Gson.
 */
public class ThirdServiceBean {
    private String pkg;
    private String cls;
    private List<ExtraBean> extras;

    public String getPkg() {
        return pkg;
    }

    public String getCls() {
        return cls;
    }

    public List<ExtraBean> getExtras() {
        return extras;
    }
}
