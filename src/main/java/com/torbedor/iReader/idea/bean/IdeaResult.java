package com.torbedor.iReader.idea.bean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A chapter's ideas as the store lists them: how many there are in all, and the ideas by the
 * percent of the chapter they are placed at.
 */
public class IdeaResult {

    public int total;
    public HashMap<Double, ArrayList<IdeaBean3>> ideas;

    public void setTotal(int total) {
        this.total = total;
    }

    public void setIdeas(HashMap<Double, ArrayList<IdeaBean3>> ideas) {
        this.ideas = ideas;
    }
}
