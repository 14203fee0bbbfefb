package com.ralnevio.taishanaijiawang.adapter;

import android.view.View;

import com.ralnevio.taishanaijiawang.data.entity.ReportTypeEntity;

/**
 * Makes the tapped type the only checked one across the whole data list.
 */
class ReportTypeGirdAdapter$1 implements View.OnClickListener {
    final ReportTypeGirdAdapter adapter;

    ReportTypeGirdAdapter$1( final ReportTypeGirdAdapter adapter) {
        this.adapter=adapter;
    }

    @Override
public void onClick(View v) {
        ReportTypeEntity entity=(ReportTypeEntity) v.getTag();
        for(ReportTypeEntity i : adapter.getData()){
            // Matching is by type, so every entity sharing the tapped type becomes checked.
            if(entity.getType()==i.getType()){
                i.setIscheck(true);
            }else {
                i.setIscheck(false);
            }
        }
        // A full refresh is needed because other visible cells lose their tick.
        adapter.notifyDataSetChanged();
    }
        }
