/*
 * Keeps one in-memory draft of a forum article being edited: the text and image paths of each
 * block, each block's editable and last-input flags, the @ list, the theme list, the title, and
 * the forum (stockTheme) the draft belongs to. cacheLayout copies a LinearLayout of
 * ForumArticleItem children into parallel lists indexed by child position. restoreLayout writes
 * that data back into a layout only when the forum matches. saveToBundle and restoreFromBundle
 * carry the same data through a Bundle under per-index keys, and restoreFromBundle refills the
 * cache that a later restoreLayout applies.
 */
package com.calrerex.linkwin.logic;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calrerex.linkwin.ui.activity.ForumArticleActivty;
import com.calrerex.linkwin.ui.custom_ui.ForumArticleItem;
import com.calrerex.linkwin.util.FileUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class ArticleDraft {

    /**
     * contents and imgPaths are parallel, and so are the keys of the two maps below: entry i in
     * each describes child i of the layout.
     */
    private ArrayList<String> contents; // 文章子block字符串list
    private ArrayList<ArrayList<String>> imgPaths; // 文章子block对应图片list的Arraylist
    private ArrayList<String> atList; // 文章中@的列表
    private ArrayList<String> themeList; // 文章中主题的列表

    private String stockTheme = ""; // 吧信息
    private String articleTitle; // 文章标题

    private HashMap<Integer, Boolean> showInputMap; // 子view是否显示输入框
    private HashMap<Integer, Boolean> lastInputMap; // 子view是否为最后一个输入框

    private boolean populated = false; // true : 已经将cache中的数据还原到layout, false,未还原

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and the JVM's class
     * initialisation makes that creation thread-safe.
     */
    private static final class ArticleDraftHolder {
        public static final ArticleDraft INSTANCE = new ArticleDraft();
    }

    private ArticleDraft() {
        contents = new ArrayList<String>();
        imgPaths = new ArrayList<ArrayList<String>>();
        atList = new ArrayList<String>();
        themeList = new ArrayList<String>();

        showInputMap = new HashMap<Integer, Boolean>();
        lastInputMap = new HashMap<Integer, Boolean>();
    }

    public static ArticleDraft getInstance() {
        return ArticleDraftHolder.INSTANCE;
    }

    // 着重处理一下自动保存到cache中时候的情况
    public void cacheLayout(String _stockTheme, LinearLayout list) {
        // contents and imgPaths are always emptied here so the loop below rebuilds them from
        // scratch. Image files on disk are deleted only when the forum changes; re-caching for the
        // same forum keeps them. _stockTheme must be non-null because equals is called on it.
        clearCache(!_stockTheme.equals(stockTheme));

        // 新的吧的数据需要清除
        stockTheme = _stockTheme;

        showInputMap.clear();
        lastInputMap.clear();

        // Every child is cast to ForumArticleItem, so a child of any other type throws
        // ClassCastException.
        for (int i = 0; i < list.getChildCount(); i++) {
            ForumArticleItem bl = (ForumArticleItem) list.getChildAt(i);

            String text = bl.getContent();
            ArrayList<String> path = bl.getImgPath();
            // Empty text is stored as "" and a null path list as an empty list, so restoreLayout
            // can index both without null checks.
            if (TextUtils.isEmpty(text)) {
                text = "";
            }
            if (path == null) {
                path = new ArrayList<String>();
            }

            contents.add(text);
            imgPaths.add(path);

            // Keys are child indexes, matching the positions in contents and imgPaths.
            showInputMap.put(i, bl.isEditable());
            lastInputMap.put(i, bl.isHideDelete());
        }
    }

    // 保存到bundle，用于恢复进程时的处理
    public void saveToBundle(Bundle icicle, String _stockTheme, LinearLayout list) {
        if (icicle == null || list == null) {
            return;
        }

        // child_count tells restoreFromBundle how many per-index key groups follow; two children
        // give child_content_0 and child_content_1, and so on. The title and lists come from this
        // object, but the block data is read from the live layout.
        icicle.putString("stock_theme", _stockTheme);
        icicle.putInt("child_count", list.getChildCount());
        icicle.putString("article_title", articleTitle);
        icicle.putStringArrayList("theme_list", themeList);
        icicle.putStringArrayList("at_list", atList);

        for (int i = 0; i < list.getChildCount(); i++) {
            ForumArticleItem bl = (ForumArticleItem) list.getChildAt(i);

            String text = bl.getContent();
            ArrayList<String> path = bl.getImgPath();
            if (TextUtils.isEmpty(text)) {
                text = "";
            }
            if (path == null) {
                path = new ArrayList<String>();
            }

            icicle.putString("child_content_" + i, text);
            icicle.putStringArrayList("child_imgList_" + i, path);
            icicle.putBoolean("child_showinput_" + i, bl.isEditable());
            icicle.putBoolean("child_lastinput_" + i, bl.isHideDelete());
        }
    }

    // 从cache里面恢复数据到layout中，1)吧信息相同，2）数据不为空
    public boolean restoreLayout(String _stockTheme, LinearLayout list) {

        // Resets the shared image counter before addImage adds the cached images again.
        ForumArticleActivty.imageCount = 0;
        boolean to_return = true;

        // 子view数量与cache一致时重用已有的子view
        boolean recycleViews = contents.size() > 0
                && contents.size() == list.getChildCount();

        // Restores only for the same forum and a non-empty cache; otherwise it returns false and
        // clears populated.
        if (_stockTheme.equals(stockTheme) && (contents.size() > 0)) {

            for (int i = 0; i < contents.size(); i++) {
                ForumArticleItem bl = null;

                if (recycleViews) {
                    bl = (ForumArticleItem) list.getChildAt(i);
                }

                if (bl == null) {
                    bl = new ForumArticleItem(list.getContext());
                    list.addView(bl, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                bl.setTag(i + i);

                // Unboxes the map values, which relies on both maps holding a key for every index
                // in contents, as cacheLayout and restoreFromBundle both ensure.
                bl.setisLastInput(lastInputMap.get(i));
                // A block without input has its editor and delete button hidden. Editable blocks
                // get the @ and theme lists before their text is set.
                if (!showInputMap.get(i)) {
                    bl.getEdit().setVisibility(View.GONE);
                    bl.getMainDel().setVisibility(View.GONE);
                } else {
                    bl.getEdit().setAtList(atList);
                    bl.getEdit().setThemeList(themeList);
                    bl.getEdit().setHandleText(contents.get(i));
                }

                // 图片信息
                for (int j = 0; j < imgPaths.get(i).size(); j++) {
                    String path = imgPaths.get(i).get(j);
                    // Empty path entries are skipped rather than added as images.
                    if (!TextUtils.isEmpty(path)) {
                        bl.addImage(path);
                    }
                }

                populated = true;
            }

        } else {
            to_return = false;
            populated = false;
        }
        return to_return;
    }

    public void restoreFromBundle(Bundle icicle, String _stockTheme) {
        if (icicle == null)
            return;

        // stockTheme is taken from the bundle even when the data is then discarded, and defaults
        // to "" when absent.
        stockTheme = icicle.getString("stock_theme");
        if (stockTheme == null) {
            stockTheme = "";
        }

        // getInt returns 0 when the key is missing, so a bundle without draft data falls to
        // clearCache(true), which also deletes any cached image files.
        int childCount = icicle.getInt("child_count");
        if (childCount > 0 && stockTheme.equals(_stockTheme)) {
            contents.clear();
            imgPaths.clear();
            showInputMap.clear();
            lastInputMap.clear();

            articleTitle = icicle.getString("article_title");
            ArrayList<String> savedAt = icicle.getStringArrayList("at_list");
            if (savedAt != null) {
                atList = new ArrayList<String>(savedAt);
            }
            ArrayList<String> savedTheme = icicle.getStringArrayList("theme_list");
            if (savedTheme != null) {
                themeList = new ArrayList<String>(savedTheme);
            }

            for (int i = 0; i < childCount; i++) {
                String text = icicle.getString("child_content_" + i);
                ArrayList<String> path = icicle.getStringArrayList("child_imgList_" + i);
                boolean showinput = icicle.getBoolean("child_showinput_" + i);
                boolean lastinput = icicle.getBoolean("child_lastinput_" + i);

                contents.add(text);
                imgPaths.add(path);

                showInputMap.put(i, showinput);
                lastInputMap.put(i, lastinput);
            }

        } else {
            clearCache(true);
        }
    }

    /**
     * True once restoreLayout has applied at least one cached block, and false after a restore
     * that did not match.
     */
    public boolean isPopulated() {
        return populated;
    }

    /**
     * Copies the list, so later changes to the caller's list do not reach the draft; a null list
     * throws.
     */
    public void setAtList(ArrayList<String> list) {
        atList = new ArrayList<String>(list);
    }

    public ArrayList<String> getAtList() {
        return atList;
    }

    public void setThemeList(ArrayList<String> list) {
        themeList = new ArrayList<String>(list);
    }

    public ArrayList<String> getThemeList() {
        return themeList;
    }

    public void setArticleTitle(String title) {
        this.articleTitle = title;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    /**
     * deleteImageFiles must run before imgPaths is cleared, because it walks those paths to find
     * the files.
     */
    private void clearCache(boolean deleteImg) {
        if (contents != null) {
            contents.clear();
        }
        if (deleteImg) {
            deleteImageFiles();
        }
        if (imgPaths != null) {
            imgPaths.clear();
        }

    }

    /**
     * Resets text, title, lists and forum, but leaves the input maps, the populated flag and the
     * image files on disk untouched.
     */
    public void clear() {
        stockTheme = "";
        articleTitle = "";
        if (contents != null) {
            contents.clear();
        }
        if (imgPaths != null) {
            imgPaths.clear();
        }
        if (atList != null) {
            atList.clear();
        }

        if (themeList != null) {
            themeList.clear();
        }
    }

    public void clearImages() {
        deleteImageFiles();
    }

    private void deleteImageFiles() {
        if (imgPaths == null || imgPaths.size() == 0) {
            return;
        }
        for (ArrayList<String> bindpath : imgPaths) {
            for (String path : bindpath) {
                FileUtil.deleteFile(path.replace("file://", ""));
            }
        }
    }
}
