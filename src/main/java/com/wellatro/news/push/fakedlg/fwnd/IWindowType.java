package com.wellatro.news.push.fakedlg.fwnd;

public interface IWindowType {

    int getParamsType();
}
