/*
 * Shows a list of house attribute options and returns the tapped one to the caller. The
 * CHOOSE_FLAG extra, read in initData, decides both the title bar and the string array that
 * createData turns into list rows. A tap puts an id and the option text into an intent, sets it as
 * the result with the flag as the result code, and closes the screen. initWidget relies on flag
 * having already been read, since initTitleBar and createData both switch on it.
 */
package com.ralnevio.taishanaijiawang.activity.house;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HouseChooseActivity extends BaseActivity {

    /**
     * Intent keys: CHOOSE_FLAG for the incoming list type, CHOOSE_ID and CHOOSE_OBJ for the
     * returned choice.
     */
    public static final String CHOOSE_FLAG = "choose_flag";
    public static final String CHOOSE_ID = "choose_ID";
    public static final String CHOOSE_OBJ = "choose_obj";

    /**
     * Each flag picks a list and title, and is also returned as the result code.
     */
    public static final int RENOVATION_FLAG = 100;
    public static final int ORIENTATION_FLAG = 101;
    public static final int NEW_OR_OLD_FLAG = 102;
    public static final int RENTAL_TYPE_FLAG = 103;
    public static final int HOUSING_TYPE_FLAG = 104;
    /**
     * If the extra is missing, flag stays -1 and matches no case: no title bar is made and
     * mSimpleAdapter stays null.
     */
    int flag = -1;

    private ListView mListView;

    /**
     * Kept so the click handler can return the raw array entry for the tapped position.
     */
    String[] nameList ;
    private SimpleAdapter mSimpleAdapter;


    @Override
    public void setRootView() {
        setContentView(R.layout.activity_select_result);
    }

    @Override
    public void initData() {
        flag = getIntent().getIntExtra(CHOOSE_FLAG,-1);
    }

    @Override
    public void initWidget() {
        initTitleBar();
        initViews();
    }



    /**
     * Each case wraps the array entries in one-key maps under "name", which SimpleAdapter binds to
     * R.id.choose_result.
     */
    private void createData() {
        switch (flag){
            case RENOVATION_FLAG:
                nameList = getResources().getStringArray(R.array.decoration_type);
                List<Map<String, String>> decorationList = new ArrayList<Map<String, String>>();
                for (int i = 0; i < nameList.length; i++) {
                    Map<String, String> tempMap = new HashMap<String, String>();
                    tempMap.put("name", nameList[i]);
                    decorationList.add(tempMap);
                }
                mSimpleAdapter = new SimpleAdapter(mContext, decorationList,
                        R.layout.item_choose_result, new String[] { "name" },
                        new int[] { R.id.choose_result });
                break;
            case ORIENTATION_FLAG:
                nameList = getResources().getStringArray(R.array.toward);
                List<Map<String, String>> towardList = new ArrayList<Map<String, String>>();
                for (int i = 0; i < nameList.length; i++) {
                    Map<String, String> tempMap = new HashMap<String, String>();
                    tempMap.put("name", nameList[i]);
                    towardList.add(tempMap);
                }
                mSimpleAdapter = new SimpleAdapter(mContext, towardList,
                        R.layout.item_choose_result, new String[] { "name" },
                        new int[] { R.id.choose_result });
                break;
            case NEW_OR_OLD_FLAG:
                nameList = getResources().getStringArray(R.array.new_or_old);
                List<Map<String, String>> newOrOld = new ArrayList<Map<String, String>>();
                for (int i = 0; i < nameList.length; i++) {
                    Map<String, String> tempMap = new HashMap<String, String>();
                    // Only the displayed label gets the new_house suffix; nameList is unchanged,
                    // so CHOOSE_OBJ returns the entry without it.
                    tempMap.put("name", nameList[i]+getResources().getString(R.string.new_house));
                    newOrOld.add(tempMap);
                }
                mSimpleAdapter = new SimpleAdapter(mContext, newOrOld,
                        R.layout.item_choose_result, new String[] { "name" },
                        new int[] { R.id.choose_result });
                break;
            case RENTAL_TYPE_FLAG:
                nameList = getResources().getStringArray(R.array.housing_rental_house_type);
                List<Map<String, String>> houseType = new ArrayList<Map<String, String>>();
                for (int i = 0; i < nameList.length; i++) {
                    Map<String, String> tempMap = new HashMap<String, String>();
                    tempMap.put("name", nameList[i]);
                    houseType.add(tempMap);
                }
                mSimpleAdapter = new SimpleAdapter(mContext, houseType,
                        R.layout.item_choose_result, new String[] { "name" },
                        new int[] { R.id.choose_result });
                break;
            case HOUSING_TYPE_FLAG:
                nameList = getResources().getStringArray(R.array.housing_new_house_type);
                List<Map<String, String>> houseFlag = new ArrayList<Map<String, String>>();
                for (int i = 0; i < nameList.length; i++) {
                    Map<String, String> tempMap = new HashMap<String, String>();
                    tempMap.put("name", nameList[i]);
                    houseFlag.add(tempMap);
                }
                mSimpleAdapter = new SimpleAdapter(mContext, houseFlag,
                        R.layout.item_choose_result, new String[] { "name" },
                        new int[] { R.id.choose_result });
                break;
        }
    }
    private void initTitleBar() {
        switch (flag){
            case RENOVATION_FLAG:
                TitleBarUtils.createDecorationTypeTitleBar(mActivity);
                break;
            case ORIENTATION_FLAG:
                TitleBarUtils.createOrientationTitleBar(mActivity);
                break;
            case NEW_OR_OLD_FLAG:
                TitleBarUtils.createRenewalTitleBar(mActivity);
                break;
            case RENTAL_TYPE_FLAG:
                TitleBarUtils.createTypeSelectTitleBar(mActivity);
                break;
            case HOUSING_TYPE_FLAG:
                TitleBarUtils.createStructureTypeTitleBar(mActivity);
                break;
        }


    }

    private void initViews() {
        mListView = (ListView) findViewById(R.id.id_listView);
        // The adapter must be built before it is set on the list.
        createData();
        mListView.setAdapter(mSimpleAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                Intent intent = new Intent();
                // rental and housing types are 1-based ids
                if(flag == RENTAL_TYPE_FLAG || flag == HOUSING_TYPE_FLAG) {
                    // For example, tapping the first row returns "1" here and "0" for the other
                    // lists.
                    intent.putExtra(CHOOSE_ID,String.valueOf(position+1));
                }else {
                    intent.putExtra(CHOOSE_ID,String.valueOf(position));
                }
                intent.putExtra(CHOOSE_OBJ,(Serializable) nameList[position]);
                // Uses flag rather than a standard OK code, so a caller with several lists can
                // tell which one answered.
                setResult(flag, intent);
                finish();


            }
        });
    }


}
