/*
 * Holds a list of TagItems and can reorder that same list by start offset.
 */
package com.dorrotro.android.data.extension.tag;

import java.util.ArrayList;
import java.util.Collections;

public class TagData {
    protected ArrayList<TagItems> tagItems;

    public TagData(ArrayList<TagItems> tagItems) {
        this.tagItems = tagItems;
    }

    public ArrayList<TagItems> getTagItems(){
        return tagItems;
    }

    public ArrayList<TagItems> getSortedTagItems(){
        // Sorts the held list in place with the largest begin first, so begins 2, 9, 5 become 9,
        // 5, 2. Every begin must parse as an int.
        Collections.sort(tagItems, (o1, o2) -> Integer.compare(o2.getIntBegin(), o1.getIntBegin()));
        return tagItems;
    }

    public void setTagItems(ArrayList<TagItems> tagItems){
        this.tagItems = tagItems;
    }
}
