/*
 * Builds a KeywordGroup of a given type with a given number of keywords, then counts the view
 * objects SearchKeywordObjectGroup creates for it. The creator it passes makes one
 * SearchKeywordViewObject per keyword.
 */
package com.bravero.rehu.list_components.search_keyword;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.factory.ViewObjectCreator;
import com.bravero.common_recyclerview_adapter.registry.AdapterConfig;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.rehu.model.KeywordGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The search history group shows its name and at most six keywords; the hot-word group shows
 * all of its keywords.
 */
public class SearchKeywordObjectGroupTest {

    @Test
    public void historyShowsAtMostSixKeywords() {
        // Each count is one name row plus the keywords shown: type 1 with 10 keywords gives 1 + 6,
        // type 2 with 10 gives 1 + 10, and type 1 with 3 gives 1 + 3.
        assertEquals(7, rows(1, 10));
        assertEquals(11, rows(2, 10));
        assertEquals(4, rows(1, 3));
    }

    private static int rows(int type, int keywords) {
        List<String> members = new ArrayList<>();
        for (int i = 0; i < keywords; i++) {
            members.add("keyword" + i);
        }
        KeywordGroup group = new KeywordGroup();
        group.setName("group");
        group.setType(type);
        group.setMembers(members);
        return ((SearchKeywordObjectGroup) SearchKeywordObjectGroup.createViewObject(group, null, null, new ViewObjectCreator() {
            @Override
            public ViewObject createViewObject(Object item, Context context, AdapterConfig config) {
                return SearchKeywordViewObject.createViewObject((String) item, context, config, this);
            }
        })).getViewObjectCount();
    }
}
