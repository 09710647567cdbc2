/*
 * Turns the server's category filter metadata into rows for a filter widget. parse reads the
 * "result" array into a tree: FilterBean holds Attributes, which hold ChildMetadata, which hold
 * ChildAttributes. getAdapterData flattens this tree into a list of FilterUnitBean rows. The first
 * row always holds three built-in sort options. Each filter kind then adds a row that starts with
 * a selected header and continues with its attributes. Each attribute can carry its own nested
 * rows built from child metadata. A list passed to setAdapterData takes precedence and is returned
 * unchanged afterwards.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.bean;

import com.wellatro.apidatasource.api.xima.reponse.AlbumBean;
import com.wellatro.customwidgets.filter.bean.BaseTag;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XiMaFilterBean extends AlbumBean {

    /**
     * FilterUnitBean继承于BaseTag，服务端返回的筛选器数据加载到XiMaFilterBean中，
     * 由getAdapterData转换为FilterUnitBean供筛选器显示
     */

    private static final long serialVersionUID = -2814345358535756929L;

    /**
     * Sort codes stored in calcDimension of the three built-in first-row units.
     */
    private static final int CALC_DIMENSION_HOT = 1;
    private static final int CALC_DIMENSION_NEW = 2;
    private static final int CALC_DIMENSION_COUNT = 3;

    /**
     * 用于和服务端交互的字段
     */
    public List<FilterBean> filterBeans = new ArrayList<>();

    /**
     * 存储筛选后数据的字段，然后提供给adapter显示
     */
    private List<List<FilterUnitBean>> adapterData = new ArrayList<>();

    /**
     * Reads a category's metadata list: its "result" array holds one filter kind per entry.
     */
    public XiMaFilterBean parse(JSONObject jsonObject) {
        // A null object or a missing "result" adds nothing. Each entry becomes a FilterBean even
        // when it is not an object, because its parse then leaves the fields at their defaults.
        JSONArray jsonArray = jsonObject == null ? null : jsonObject.optJSONArray("result");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                FilterBean bean = new FilterBean();
                bean.parse(jsonArray.optJSONObject(i));
                filterBeans.add(bean);
            }
        }
        return this;
    }

    /**
     * 可提供直接使用的数据类型，和服务端交互
     */
    public static class FilterBean {
        public String kind;
        public String display_name;
        public List<Attributes> attributes = new ArrayList<>();

        /**
         * A null object leaves kind, display_name and attributes at their defaults. Every entry in
         * "attributes" adds one Attributes item, in order.
         */
        public void parse(JSONObject jsonObject){
            if(jsonObject != null){
                kind = jsonObject.optString("kind");
                display_name = jsonObject.optString("display_name");
                JSONArray jsonArray =  jsonObject.optJSONArray("attributes");
                if(jsonArray != null && jsonArray.length() > 0){
                    for(int i=0;i<jsonArray.length();i++){
                        Attributes bean = new Attributes();
                        bean.parse(jsonArray.optJSONObject(i));
                        attributes.add(bean);
                    }
                }
            }
        }
    }

    public static class Attributes {
        public int attr_key;
        public String attr_value;
        public String display_name;

        public List<ChildMetadata> child_metadatas = new ArrayList<>();

        /**
         * attr_key defaults to 0 when missing. Each child_metadatas entry becomes one
         * ChildMetadata, even if that entry is not an object.
         */
        public void parse(JSONObject jsonObjectCard){
            if(jsonObjectCard != null){
                attr_key = jsonObjectCard.optInt("attr_key");
                attr_value = jsonObjectCard.optString("attr_value");
                display_name = jsonObjectCard.optString("display_name");
                JSONArray jsonArray =  jsonObjectCard.optJSONArray("child_metadatas");
                if(jsonArray != null && jsonArray.length() > 0){
                    for(int i=0;i<jsonArray.length();i++){
                        ChildMetadata bean = new ChildMetadata();
                        bean.parse(jsonArray.optJSONObject(i));
                        child_metadatas.add(bean);
                    }
                }
            }
        }
    }

    public static class ChildMetadata {
        public String kind;
        public String display_name;

        public List<ChildAttributes> attributes = new ArrayList<>();

        /**
         * Same layout as FilterBean one level down: a kind, a display name and a flat list of leaf
         * attributes.
         */
        public void parse(JSONObject jsonObjectCard){
            if(jsonObjectCard != null){
                kind = jsonObjectCard.optString("kind");
                display_name = jsonObjectCard.optString("display_name");

                JSONArray jsonArray =  jsonObjectCard.optJSONArray("attributes");
                if(jsonArray != null && jsonArray.length() > 0){
                    for(int i=0;i<jsonArray.length();i++){
                        ChildAttributes bean = new ChildAttributes();
                        bean.parse(jsonArray.optJSONObject(i));
                        attributes.add(bean);
                    }
                }
            }
        }
    }

    public static class ChildAttributes{
        public int attr_key;
        public String attr_value;
        public String display_name;

        /**
         * Leaf level; it has no nested arrays.
         */
        public void parse(JSONObject jsonObjectCard){
            if(jsonObjectCard != null){
                attr_key = jsonObjectCard.optInt("attr_key");
                attr_value = jsonObjectCard.optString("attr_value");
                display_name = jsonObjectCard.optString("display_name");
            }
        }
    }

    /**
     * 构建筛选器所需的数据并返回
     */
    public List<List<FilterUnitBean>> getAdapterData() {
        /**
         * 如果原先就有值,则返回原来的值
         */
        if(adapterData != null && !adapterData.isEmpty()){
            // A non-empty list from setAdapterData is returned as the same object, so changes made
            // to it by the caller persist.
            return adapterData;
        }

        if(filterBeans.isEmpty()){
            // No filter kinds means no filter data at all: null is returned, not a list holding
            // only the sort row.
            return null;
        }
        // The result is built fresh on every call and never stored, so each call returns new
        // FilterUnitBean objects.
        List<List<FilterUnitBean>> filterListMore = new ArrayList<>();

        //加载默认的排序类型
        List<FilterUnitBean> filterUnitBeansMore;
        filterUnitBeansMore = new ArrayList<>();
        // Row 0 holds the three fixed sort units, with the first one preselected.
        filterUnitBeansMore.add(new FilterUnitBean("综合排序",CALC_DIMENSION_HOT,true));
        filterUnitBeansMore.add(new FilterUnitBean("最近更新",CALC_DIMENSION_NEW,false));
        filterUnitBeansMore.add(new FilterUnitBean("播放最多",CALC_DIMENSION_COUNT,false));

        filterListMore.add(filterUnitBeansMore);

        //开始加载其他的筛选条件
        for(FilterBean filterBean : filterBeans){
            /**
             * 选中类
             */
            filterUnitBeansMore = new ArrayList<>();

            /**
             * 加载粗筛选
             */
            FilterUnitBean filterUnitBeanTop = new FilterUnitBean();
            // Each kind's row opens with a selected header unit that carries the kind's display
            // name and no attr_key.
            filterUnitBeanTop.display_name = filterBean.display_name;
            filterUnitBeanTop.selected = true;
            //添加到adapter显示
            filterUnitBeansMore.add(filterUnitBeanTop);

            /**
             * 加载细筛选
             */
            if(!filterBean.attributes.isEmpty()){
                FilterUnitBean filterUnitBean;
                for(Attributes attributes : filterBean.attributes){
                    // convert fills the new unit and also builds its nested child rows.
                    filterUnitBean = new FilterUnitBean().convert(attributes);
                    //添加到adapter显示
                    filterUnitBeansMore.add(filterUnitBean);
                }
            }
            /**
             * 加载到大集合
             * 便于遍历操作
             */
            filterListMore.add(filterUnitBeansMore);
        }
        // Example: two kinds with 3 and 0 attributes give three rows of sizes 3, 4 and 1, because
        // every kind row has its header plus one unit per attribute.
        return filterListMore;
    }

    /**
     * A null or empty list is ignored, so this cannot clear the stored list. Elements are copied
     * into the existing list unchecked, because the parameter is a raw List.
     */
    public void setAdapterData(List data) {
        if(data != null && !data.isEmpty()){
            adapterData.clear();
            adapterData.addAll(data);
        }
    }

    /**
     * One selectable unit in the filter widget. Its text is display_name, and getSubTag exposes
     * its nested child rows.
     */
    public static class FilterUnitBean extends BaseTag{
        public String kind;
        public String display_name;
        public int attr_key;
        public String attr_value;
        public int calcDimension;
        public int containsPaid;
        //最终的结构还是一个包含child的data集合
        private List<List<FilterUnitBean>> filterUnitBeans = new ArrayList<>();

        public FilterUnitBean() {
        }

        /**
         * 构造用于可选择的数据类型(默认)
         */
        public FilterUnitBean(String displayName,int calcDimension,boolean selected){
            this.display_name = displayName;
            this.calcDimension=calcDimension;
            //选中处理
            this.selected = selected;
            //默认不能修改
            this.fix = true;
        }

        /**
         * Sets containsPaid and lets the caller choose fix, unlike the sort-option constructor.
         */
        public FilterUnitBean(String displayName,int containsPaid,boolean selected,boolean fix){
            this.display_name = displayName;
            this.containsPaid = containsPaid;
            this.selected = selected;
            this.fix = fix;
        }

        @Override
        public String getText() {
            return display_name;
        }

        @Override
        public List<List<? extends BaseTag>> getSubTag() {
            // Wraps the rows in a new outer list on each call, but the inner row lists are the
            // unit's own lists.
            List<List<? extends BaseTag>> list = new ArrayList<>();
            list.addAll(filterUnitBeans);
            return list;
        }

        /**
         * 数据转换
         */
        public FilterUnitBean convert(Attributes attributes){
            // Changes this unit and returns it. Calling it twice on one unit appends the child
            // rows a second time.
            this.attr_key = attributes.attr_key;
            this.attr_value = attributes.attr_value;
            this.display_name = attributes.display_name;
            FilterUnitBean filterUnitBean;
            if(!attributes.child_metadatas.isEmpty()){
                for(ChildMetadata childMetadata: attributes.child_metadatas){
                    List<FilterUnitBean> unitBeans = new ArrayList<>();

                    //构建第一个默认数据
                    filterUnitBean = new FilterUnitBean();
                    filterUnitBean.display_name = childMetadata.display_name;
                    filterUnitBean.selected = true;
                    filterUnitBean.subTag = true;
                    unitBeans.add(filterUnitBean);

                    //正常的数据
                    for(ChildAttributes childAttributes:childMetadata.attributes){
                        filterUnitBean = new FilterUnitBean().convert(childAttributes);
                        unitBeans.add(filterUnitBean);
                    }
                    filterUnitBeans.add(unitBeans);
                }
            }
            return this;
        }

        public FilterUnitBean convert(ChildAttributes childAttributes){
            this.attr_key = childAttributes.attr_key;
            this.attr_value = childAttributes.attr_value;
            this.display_name = childAttributes.display_name;
            // Every leaf unit is marked as a sub tag; headers are the only other units given that
            // flag.
            this.subTag = true;
            return this;
        }
    }
}
