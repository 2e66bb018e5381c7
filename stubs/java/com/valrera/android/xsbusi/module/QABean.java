// Stand-in for the maker's business SDK (com.valrera.android.xsbusi, not available): answer of "dfdr/kfConfig/v2": the FAQ, by category.
package com.valrera.android.xsbusi.module;

import java.util.List;

public class QABean {
    public List<Category> data;

    public static class Category {
        public String categoryName;
        public List<Item> list;
    }

    public static class Item {
        public String question;
        public String content;
    }
}
