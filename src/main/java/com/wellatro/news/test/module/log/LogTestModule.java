/*
 * Builds the log test group, named Log, by adding five tests to the inherited mTests in the order
 * listed below.
 */
package com.wellatro.news.test.module.log;

import com.wellatro.news.test.module.AbsTestModule;

public class LogTestModule extends AbsTestModule {

    public LogTestModule() {
        mTests.add(new LogcatTest());
        mTests.add(new FileLogTest());
        mTests.add(new NetLogTest());
        mTests.add(new UploadLogTest());
        mTests.add(new MiguShortVideoErrorTest());
    }

    @Override
    public String name() {
        return "Log";
    }
}
