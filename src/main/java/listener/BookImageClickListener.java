package listener;

/** A folder cover's select mark was tapped in edit mode: the whole category is (de)selected. */
public interface BookImageClickListener {
    void selectCategory(String category);
}
