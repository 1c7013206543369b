/*
 * Renders the global-currency header row with three pickers, for continent, currency and period,
 * each opening a single-choice dialog over one of the Constants arrays. Confirming a dialog
 * updates that picker's text and the matching index on the parent ForexCurrencyView, then reports
 * all three current values through OnGlobalCurrencyHeaderChangeListener, which the parent uses to
 * refetch global data. Because the chosen indices live on the parent, a header instance created on
 * each rebuild shows the last selection. onCreateHolder attaches a ThisViewHolder to the row view,
 * and onGetViewCalled reads it back to bind texts and clicks.
 */
package com.et.reader.views.item.market;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.constants.Constants;
import com.et.reader.models.BusinessObject;
import com.et.reader.util.Utils;
import com.et.reader.views.BaseView;
import com.et.reader.views.item.BaseItemView;
import com.et.reader.views.item.BaseViewHolder;

public class ForexGlobalCurrencyHeaderView extends BaseItemView{

    private int mLayoutId = R.layout.view_forex_global_currency;
    private ThisViewHolder mViewHolder = null;
    /**
     * Current labels reported to the listener. They are refreshed from the parent's indices on
     * each bind, so changing one dialog still reports the other two values.
     */
    private String selectedContinent = "";
    private String selectedCurrency = "";
    private String selectedDay = "";
    /**
     * Preselected index for the next dialog. Without a ForexCurrencyView parent it keeps whatever
     * value it last held.
     */
    private int selectedItem = 0;
    View mView;

    private OnGlobalCurrencyHeaderChangeListener valueChangedListener;

    BaseView parent = null;
    private ForexCurrencyView forexCurrencyView = null;

  /**
   * Only a ForexCurrencyView parent enables shared selection. Any other BaseView leaves the labels
   * unset and no indices are written.
   */
  public ForexGlobalCurrencyHeaderView(Context context, BaseView parent) {
    super(context);
      this.parent = parent;
      if (parent instanceof ForexCurrencyView) {
          forexCurrencyView = (ForexCurrencyView) parent;
      }
  }

    /**
     * Must be set before any dialog's OK is pressed, since the positive button calls it without a
     * null check.
     */
    public void setOnGlobalCurrencyValueChange(OnGlobalCurrencyHeaderChangeListener value) {
        valueChangedListener = value;
    }

    @Override
    public View onGetViewCalled(View view, ViewGroup viewGroup, Object item, Boolean isExtraInfo) {
        BusinessObject businessObj;
        if (view == null)
            view = super.getNewView(mLayoutId, viewGroup);
        // The holder comes from the tag that onCreateHolder stored under this id. The keyless
        // setTag below uses a separate slot and does not overwrite it.
        mViewHolder = (ThisViewHolder) view
                .getTag(R.id.view_forex_global_currency_header_item);
        businessObj = (BusinessObject) item;

        super.getPopulatedView(view, viewGroup, businessObj);

        // Rebinding on every call replaces the earlier click listeners and redraws the labels from
        // the parent's indices.
        setHeaderDataNClick(mViewHolder);
        view.setTag(businessObj);
        return view;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup viewGroup, int i) {
        CustomViewHolder customViewHolder = (CustomViewHolder) getViewHolder(mLayoutId, viewGroup);

        View view = customViewHolder.itemView;
        ThisViewHolder mViewHolder = new ThisViewHolder(view);
        // Stored on itemView under a fixed id so onGetViewCalled can retrieve the same holder for
        // this row.
        customViewHolder.itemView.setTag(R.id.view_forex_global_currency_header_item, mViewHolder);
        return customViewHolder;
    }

    private void setHeaderDataNClick(final ThisViewHolder thisViewHolder) {
        thisViewHolder.continent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a new dialog, so its preselected item reflects the parent's
                // index at that moment.
                String[] arr_continent = Constants.ARR_CONTINENT;
                onCreateDialogSingleChoice(arr_continent, "Continent", thisViewHolder).show();
            }
        });

        thisViewHolder.currency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] arr_currency = Constants.ARR_CURRENCYCODE;
                onCreateDialogSingleChoice(arr_currency, "Currency", thisViewHolder).show();
            }
        });

        thisViewHolder.day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] arr_day = Constants.ARR_DAYS;
                onCreateDialogSingleChoice(arr_day, "Days", thisViewHolder).show();
            }
        });


        if (forexCurrencyView != null) {
            // Example: with all parent indices at 0, the row shows element 0 of each array.
            // Choosing index 2 under Currency later reports ARR_CONTINENT[0], ARR_CURRENCYCODE[2]
            // and ARR_DAYS[0]. The day label reported must be one of the keys ForexCurrencyView
            // maps to a period.
            String day = Constants.ARR_DAYS[forexCurrencyView.selectedItemDay];
            String currency = Constants.ARR_CURRENCYCODE[forexCurrencyView.selectedItemCurrency];
            String continent = Constants.ARR_CONTINENT[forexCurrencyView.selectedItemContinent];

            selectedDay = day;
            selectedCurrency = currency;
            selectedContinent = continent;

            thisViewHolder.day.setText(day);
            thisViewHolder.currency.setText(currency);
            thisViewHolder.continent.setText(continent);
        }


    }

    /**
     * strings is cast to CharSequence[]; callers pass String arrays, which Java accepts as
     * CharSequence arrays. title, matched case-insensitively, selects both the parent index used
     * for preselection and the field updated on OK.
     */
    public Dialog onCreateDialogSingleChoice(final Object strings, final String title, final ThisViewHolder thisViewHolder) {

        if (forexCurrencyView != null) {
            ForexCurrencyView forexCurrencyView = (ForexCurrencyView) parent;
            if (title.equalsIgnoreCase("Continent")) {
                selectedItem = forexCurrencyView.selectedItemContinent;
            } else if (title.equalsIgnoreCase("Currency")) {
                selectedItem = forexCurrencyView.selectedItemCurrency;
            } else if (title.equalsIgnoreCase("Days")) {
                selectedItem = forexCurrencyView.selectedItemDay;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(title)
                .setSingleChoiceItems((CharSequence[]) strings, selectedItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                // Set the action buttons

                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Store the checked choice and notify the listener
                        ListView lw = ((AlertDialog) dialog).getListView();
                        // The checked position starts at selectedItem, so pressing OK without a
                        // new tap confirms the current value.
                        int pos = lw.getCheckedItemPosition();
                        Object checkedItem = lw.getAdapter().getItem(pos);
                        if (title.equalsIgnoreCase("Continent")) {
                            selectedContinent = (String) checkedItem;
                            thisViewHolder.continent.setText(selectedContinent);
                            if (forexCurrencyView != null) {
                                forexCurrencyView.selectedItemContinent = pos;
                            }
                        } else if (title.equalsIgnoreCase("Currency")) {
                            selectedCurrency = (String) checkedItem;
                            thisViewHolder.currency.setText(selectedCurrency);
                            if (forexCurrencyView != null) {
                                forexCurrencyView.selectedItemCurrency = pos;
                            }
                        } else if (title.equalsIgnoreCase("Days")) {
                            selectedDay = (String) checkedItem;
                            thisViewHolder.day.setText(selectedDay);
                            if (forexCurrencyView != null) {
                                forexCurrencyView.selectedItemDay = pos;
                            }

                        }
                        // Called on every OK, even when the value did not change, which triggers a
                        // forced global refetch in the parent.
                        valueChangedListener.
                                onGlobalCurrencyHeaderValueChanged(selectedContinent, selectedCurrency, selectedDay);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    // Cancel leaves the labels, indices and data unchanged.
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });

        return builder.create();
    }

    /**
     * Holds the four text views of the header row and applies their fonts once, when the holder is
     * created.
     */
    private class ThisViewHolder extends BaseViewHolder{

        TextView globalCurrency, continent, day, currency;

        public ThisViewHolder(View row) {
            globalCurrency = (TextView) row.findViewById(R.id.forex_currency_globalcurrency);
            continent = (TextView) row.findViewById(R.id.forex_globalcurrency_continent_text);
            day = (TextView) row.findViewById(R.id.forex_globalcurrency_day_text);
            currency = (TextView) row.findViewById(R.id.forex_globalcurrency_currency_text);
            Utils.setFont(mContext, "HINDVADODARA_BOLD", new TextView[]{globalCurrency});
            Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", new TextView[]{continent});
            Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", new TextView[]{day});
            Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", new TextView[]{currency});
        }
    }

    /**
     * Receives the continent, the currency code and the day label after each confirmed choice.
     */
    public interface OnGlobalCurrencyHeaderChangeListener {
        void onGlobalCurrencyHeaderValueChanged(String cont, String curr, String day);
    }
}
