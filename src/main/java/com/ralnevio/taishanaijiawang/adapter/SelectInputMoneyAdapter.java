/*
 * Renders one editable money field per entry in a ListView. Entries with status 0 show their
 * amount read-only. Other entries show the amount as a hint, write typed text back into
 * entity.money, and report the row to the MoneySelectCallBack. Gaining focus also reports the row,
 * and losing focus hides the keyboard. setMoneySelectCallBack must be called before the user
 * interacts, because both listeners call the callback without a null check.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.data.oneshopping.InputMoneyEntity;
import com.ralnevio.taishanaijiawang.utils.ViewHolder;

import java.util.List;

public class SelectInputMoneyAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    Context context;
    List<InputMoneyEntity> entities;

    public SelectInputMoneyAdapter(Context context,
                                   List<InputMoneyEntity> entities) {
        this.context = context;
        this.entities = entities;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The callback receives the row position whose amount was focused or edited.
     */
    public interface MoneySelectCallBack {
        public void onMoneySelected(int position);
    }

    MoneySelectCallBack callBack;

    public void setMoneySelectCallBack(MoneySelectCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public int getCount() {
        // entities must not be null; unlike the other adapters here there is no guard.
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        if (view == null) {
            view = inflater.inflate(R.layout.list_input_money_item, parent,
                    false);
        }

        EditText input_money = ViewHolder.findViewCached(view, R.id.input_money);
        // The tag keyed by R.id.input_money holds the watcher added when this recycled view was
        // last bound.
        TextWatcher oldWatcher = (TextWatcher) input_money.getTag(R.id.input_money);
        if (oldWatcher != null) {
            // Removal must come before setText below. Otherwise setText would fire the old watcher
            // and write this row's text into the previous row's entity.
            input_money.removeTextChangedListener(oldWatcher);
            input_money.setTag(R.id.input_money, null);
        }
        final InputMoneyEntity entity = entities
                .get(position);
        if (entity.status == 0) {
            input_money.setText(entity.money);
            input_money.setInputType(InputType.TYPE_NULL);
        } else {
            // The text is cleared so the hint shows the current amount; typed digits then replace
            // entity.money.
            input_money.setText("");
            input_money.setHint(entity.money);
            input_money.setInputType(InputType.TYPE_CLASS_NUMBER);
            // A new watcher is added every time the view is bound. The watcher from the earlier
            // binding of a recycled view is removed above.
            TextWatcher watcher = new TextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                public void afterTextChanged(Editable s) {
                    // Deleting all digits stores "0" instead of an empty string.
                    if (TextUtils.isEmpty(s.toString())) {
                        entity.money = "0";
                    } else
                        entity.money = s.toString();
                    // entity and position are captured as final, so each watcher only updates the
                    // row it was created for.
                    callBack.onMoneySelected(position);
                }
            };
            input_money.addTextChangedListener(watcher);
            input_money.setTag(R.id.input_money, watcher);
        }
        // Each bind replaces the single focus listener, so unlike text watchers it needs no
        // explicit removal.
        input_money
                .setOnFocusChangeListener(new View.OnFocusChangeListener() {

                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            callBack.onMoneySelected(position);
                        }
                        // The keyboard is hidden when the field loses focus.
                        if (!hasFocus) {
                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                    }
                });

        return view;

    }
}
