package com.torbedor.iReader.idea.bean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A book's idea counts: for each chapter, how many ideas stand at each offset of it
 * (getIdeas: chapter id -> offset -> count), which chapters the counts cover, which chapters
 * had their ideas listed, and the listed ideas themselves.
 */
public class IdeaBucket {

    private ConcurrentHashMap<Integer, ConcurrentHashMap<Double, Integer>> chapterCounts =
            new ConcurrentHashMap<Integer, ConcurrentHashMap<Double, Integer>>();
    private ArrayList<RemoteIdea> ideaList = new ArrayList<RemoteIdea>();
    private final Set<Integer> chapters = Collections.newSetFromMap(new ConcurrentHashMap<Integer, Boolean>());
    private final Set<Integer> chaptersWithIdeas = Collections.newSetFromMap(new ConcurrentHashMap<Integer, Boolean>());

    public void setChapterCounts(ConcurrentHashMap<Integer, ConcurrentHashMap<Double, Integer>> counts) {
        chapterCounts = counts;
    }

    /** The counts by chapter and offset (the cache moves far chapters out of this map). */
    public ConcurrentHashMap<Integer, ConcurrentHashMap<Double, Integer>> getIdeas() {
        return chapterCounts;
    }

    public void setIdeas(ArrayList<RemoteIdea> ideas) {
        ideaList = ideas;
    }

    public ArrayList<RemoteIdea> getIdeaList() {
        return ideaList;
    }

    public void addChapter(int chapterId) {
        chapters.add(chapterId);
    }

    public boolean hasChapter(int chapterId) {
        return chapters.contains(chapterId);
    }

    public void addChapterIdeas(int chapterId) {
        chaptersWithIdeas.add(chapterId);
    }

    /** One idea more (add) or less at the chapter's offset; a count never goes below 0. */
    public void flush(int chapterId, double groupId, boolean add) {
        if (chapterCounts == null) {
            chapterCounts = new ConcurrentHashMap<Integer, ConcurrentHashMap<Double, Integer>>();
        }
        ConcurrentHashMap<Double, Integer> counts = chapterCounts.get(chapterId);
        if (counts == null) {
            counts = new ConcurrentHashMap<Double, Integer>();
            chapterCounts.put(chapterId, counts);
        }
        Integer count = counts.get(groupId);
        int next = (count == null ? 0 : count) + (add ? 1 : -1);
        counts.put(groupId, Math.max(0, next));
        chapters.add(chapterId);
    }

    /** The chapters whose counts the bucket holds, in order. */
    public ArrayList<Integer> getIdeaIds() {
        ArrayList<Integer> ids = new ArrayList<Integer>(chapters);
        Collections.sort(ids);
        return ids;
    }

    /** The listed ideas as the idea table keeps them. */
    public ArrayList<ServerIdeaBean> getServerIdeas() {
        ArrayList<ServerIdeaBean> list = new ArrayList<ServerIdeaBean>();
        for (RemoteIdea idea : ideaList) {
            idea.notPercent = !idea.isPercent;
            list.add(idea);
        }
        return list;
    }

    /** Takes in a fetched bucket: its chapters' counts replace those held, its ideas are added. */
    public void store(IdeaBucket fetched) {
        if (fetched == null) {
            return;
        }
        if (chapterCounts == null) {
            chapterCounts = new ConcurrentHashMap<Integer, ConcurrentHashMap<Double, Integer>>();
        }
        if (fetched.chapterCounts != null) {
            chapterCounts.putAll(fetched.chapterCounts);
        }
        chapters.addAll(fetched.chapters);
        chaptersWithIdeas.addAll(fetched.chaptersWithIdeas);
        ideaList.addAll(fetched.ideaList);
    }
}
