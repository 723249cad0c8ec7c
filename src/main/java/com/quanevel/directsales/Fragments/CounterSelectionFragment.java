/*
 * Shows the shops for the logged-in distributor in a list: once the view exists it looks up the
 * RecyclerView, posts the stored distributor id to the shops endpoint with a loader, and when the
 * reply tagged shops arrives it parses it with Gson and fills the list.
 */
package com.quanevel.directsales.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevel.directsales.Adapters.CounterSelectionAdapter;
import com.quanevel.directsales.Modals.ShopsData;
import com.quanevel.directsales.Modals.ShopsModal;
import com.quanevel.directsales.R;
import com.quanevel.directsales.Utils.ApiUrls;
import com.quanevel.directsales.Utils.PreferenceServices;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

public class CounterSelectionFragment extends BaseFragment {

    RecyclerView counterSelectionRecycler;

    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_countter_selection, parent, false);
    }

    @Override
    public void getResponse(String type, JsonObject obj) {
        // The tag matches the one passed in getShops; a status other than the string true, in any
        // letter case, leaves the list unchanged.
        if (type.equalsIgnoreCase("shops")) {
            ShopsModal shopsModal = new Gson().fromJson(obj, ShopsModal.class);
            if (shopsModal.getStatus().equalsIgnoreCase("true")) {
                ArrayList<ShopsData> list = shopsModal.getData();
                // The layout manager and adapter are replaced on every successful reply, so a
                // repeated request rebuilds the list from scratch.
                counterSelectionRecycler.setLayoutManager(new LinearLayoutManager(context));
                CounterSelectionAdapter counterSelectionAdapter = new CounterSelectionAdapter(context,list);
                counterSelectionRecycler.setAdapter(counterSelectionAdapter);
            }
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The RecyclerView must be found before the request goes out, since getResponse writes to
        // it.
        findIds(view);
        getShops();
    }

    private void findIds(View view) {
        counterSelectionRecycler = view.findViewById(R.id.counterSelectionRecycler);
    }


    private void getShops(){
        HashMap<String, Object> map = new HashMap<>();
        map.put("distributor_id",PreferenceServices.getInstance().getUserProfile().getDistributor_id());
        hitApi("shops",true, ApiUrls.shops,map);
    }

}
