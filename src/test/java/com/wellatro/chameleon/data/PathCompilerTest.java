package com.wellatro.chameleon.data;

import static org.junit.Assert.assertEquals;

import com.wellatro.chameleon.xml.Value;
import com.wellatro.standin.StandInGuest;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A template's paths read from a card's data, as a bind does on the computation thread.
 */
@RunWith(RobolectricTestRunner.class)
public class PathCompilerTest {

    @Test
    public void aCardWithAnEmptyPictureListStillBindsItsTitle() throws Exception {
        PathCompiler compiler = new PathCompiler(Arrays.asList(new String[]{"title"}, new String[]{"images", "0"}));
        final AtomicReference<Boolean> bound = new AtomicReference<>();
        compiler.compile(new JSONObject("{\"title\": \"Rain tomorrow\", \"images\": []}")).subscribe(bound::set);
        StandInGuest.waitFor(() -> bound.get() != null);
        assertEquals(true, bound.get());
        assertEquals("Rain tomorrow", compiler.getResult(new Value("@{title}")));
    }

    @Test
    public void aSecondCompileBindsTheNewData() throws Exception {
        PathCompiler compiler = new PathCompiler(Arrays.asList(new String[]{"title"}, new String[]{"source"}));
        final AtomicReference<Boolean> bound = new AtomicReference<>();
        compiler.compile(new JSONObject("{\"title\": \"Rain tomorrow\", \"source\": \"Weather\"}")).subscribe(bound::set);
        StandInGuest.waitFor(() -> bound.get() != null);
        bound.set(null);
        compiler.compile(new JSONObject("{\"title\": \"Sun on Sunday\", \"source\": \"Weather\"}")).subscribe(bound::set);
        StandInGuest.waitFor(() -> bound.get() != null);
        assertEquals("Sun on Sunday", compiler.getResult(new Value("@{title}")));
    }
}
