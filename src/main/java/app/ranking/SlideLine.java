/*
 * A side-bar row model holding an ordered, lazily created list of Slide2 entries. Its count and
 * index accessors return 0 or null instead of failing when the list is absent.
 */
package app.ranking;

import java.util.ArrayList;

/**
 * 一行侧边栏的model
 */
public class SlideLine {

	public ArrayList<Slide2> slides;

	public SlideLine() {
	}

	public boolean isEmpty() {
		return slides == null || slides.isEmpty();
	}

	public void addSlide(Slide2 slide) {
		if (slides == null) {
			slides = new ArrayList<Slide2>();
		}

		slides.add(slide);
	}

	public int getSlideCount() {
		if (isEmpty())
			return 0;

		return slides.size();
	}

	public Slide2 getSlide(int at) {
		if (at >= getSlideCount() || at < 0)
			return null;

		if (isEmpty())
			return null;

		return slides.get(at);
	}
}
