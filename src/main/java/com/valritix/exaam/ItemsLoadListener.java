/*
 * Turns the Volley JSON array of promoted apps into PromoItem objects appended to the activity's
 * shared static list. It then shows the apps container and refreshes its adapter, or hides the
 * container when the list is empty.
 */
package com.valritix.exaam;

import android.view.View;

import com.android.volley.Response;
import com.valritix.exaam.c.PromoItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ItemsLoadListener implements Response.Listener<JSONArray> {

    final MainActivity activity;

    ItemsLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONArray response) {
        try {
            for (int i = 0; i < response.length(); i++) {
                // A missing key throws JSONException, which stops the loop and hides the
                // container, though items added before it stay in the list.
                JSONObject json = (JSONObject) response.get(i);
                PromoItem item = new PromoItem();
                item.setTitle(json.getString("title"));
                item.setDescription(json.getString("description"));
                item.setImage(json.getString("image"));
                item.setPackage(json.getString("package"));
                // Items with any empty field are skipped; for example, an entry with an empty
                // image string is dropped.
                if (!item.getTitle().equals("") && !item.getDescription().equals("") && !item.getPackage().equals("") && !item.getImage().equals("")) {
                    MainActivity.appItems.add(item);
                }
            }
            // The size check reads the whole shared list, not only the items from this response.
            if (MainActivity.appItems.size() > 0) {
                activity.appsContainer.setVisibility(View.VISIBLE);
                activity.appAdapter.notifyDataSetChanged();
            } else {
                activity.appsContainer.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.appsContainer.setVisibility(View.GONE);
        }
    }

}
