/*
 * Copies profile_id and tab from an action's JSON parameters into a new ProfileAction.Data.
 * Missing keys become empty strings, and null parameters leave both fields at their defaults.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser;

import com.wellatro.news.ui.newslist.newstructure.card.helper.template.IActionDataParser;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.ProfileAction;

import org.json.JSONObject;

public class ProfileTemplateParser implements IActionDataParser<ProfileAction.Data> {

    private JSONObject actionParams;

    public ProfileTemplateParser(JSONObject actionParams) {
        this.actionParams = actionParams;
    }

    @Override
    public ProfileAction.Data parse() {
        ProfileAction.Data data = new ProfileAction.Data();
        if (actionParams != null) {
            // profile_id is read as a string even when the JSON holds a number, so 123 becomes
            // "123".
            data.profileId = actionParams.optString("profile_id");
            data.tab = actionParams.optString("tab");
        }
        return data;
    }
}
