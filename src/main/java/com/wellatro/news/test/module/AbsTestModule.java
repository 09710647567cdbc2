/*
 * Named group of tests that owns a mutable list filled by subclasses and is shown through a
 * fragment built from this module. Callers only get a read-only view of that list.
 */
package com.wellatro.news.test.module;

import android.support.annotation.NonNull;

import com.wellatro.news.test.TestFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class AbsTestModule implements Serializable {

    private static final long serialVersionUID = 2095447883292967120L;
    protected final List<AbsTest> mTests = new ArrayList<>();

    @NonNull
    public abstract String name();

    @NonNull
    public TestFragment createFragment() {
        return TestFragment.newInstance(this);
    }

    @NonNull
    public List<AbsTest> getTests() {
        // The wrapper reflects later changes to mTests, but any write through it throws.
        return Collections.unmodifiableList(mTests);
    }
}
