/*
 * Runs the header row of a currency converter, with an amount field, two currency codes, a
 * commission spinner, a date and the quoted rates. When a row is bound, setDataNClick fills in the
 * amount 1 and today's date, wires the taps, and asks for a first conversion. A conversion reads
 * these fields, queues a request for a one-unit rate on FeedManager, and the response fills in the
 * converted amount and the coloured sell and buy lines, then tells OnCurrencyChangeListener. The
 * "tap to change" links load a currency list into a single-choice dialog. The dialog and date
 * callbacks write into mViewHolder, the holder from the last bind, so onCreateHolder must tag the
 * view before onGetViewCalled reads the tag.
 */
package com.et.reader.views.item.market;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.manager.FeedManager;
import com.et.reader.manager.FeedParams;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.ForexConverterResponseItems;
import com.et.reader.models.ForexConverterItems;
import com.et.reader.util.Utils;
import com.et.reader.views.BaseView;
import com.et.reader.views.item.BaseItemView;
import com.et.reader.views.item.BaseViewHolder;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Header item view for the converter list. It keeps its last bound holder and the date-picker
 * state as fields, so one instance serves one visible header.
 */
public class ForexConverterHeaderView extends BaseItemView {

    /**
     * Layout inflated for both the list-adapter path and the RecyclerView path.
     */
    private int mLayoutId = R.layout.view_forex_converter_header;
    /**
     * Parent view passed in at construction; onGetViewCalled inflates and populates against it,
     * not against the ViewGroup argument it receives.
     */
    BaseView parent;
    /**
     * Set on each onGetViewCalled. The currency dialog, the date picker and setInitialDate all
     * write into this holder, so they act on whichever row was bound last.
     */
    private ThisViewHolder mViewHolder = null;
    /**
     * Code of the currency last confirmed in the dialog; the dialog overwrites it on each OK.
     */
    private String selectedCurrency = "";
    /**
     * Set only when the parent is a ForexConverterView; otherwise it stays null.
     */
    private ForexConverterView forexConverterView;
    /**
     * Optional; setExchangeValues checks for null before calling it.
     */
    private OnCurrencyChangeListener onCurrencyChangeListener;

    public void setOnCurrencyChangeListener(OnCurrencyChangeListener onCurrencyChangeListener) {
        this.onCurrencyChangeListener = onCurrencyChangeListener;
    }

    /**
     * Callback fired after a rate response has been written to the header, carrying the whole
     * response item.
     */
    interface OnCurrencyChangeListener{
        void onCurrencyChanged(ForexConverterResponseItems.ForexConverterResponseItem item);

    }

    /**
     * Keeps the parent for later inflation and, when it has the converter type, a typed reference
     * to it.
     */
    public ForexConverterHeaderView(Context context, BaseView parent) {
        super(context);
        this.parent = parent;
        if(parent instanceof ForexConverterView) {
            forexConverterView = (ForexConverterView) parent;
        }
    }

    /**
     * Binds the row. It reads the holder stored under R.id.forex_converter_header, then resets the
     * fields and fires a first conversion through setDataNClick.
     */
    @Override
    public View onGetViewCalled(View convertView, ViewGroup parent, Object item, Boolean isPaginationRequest) {
        if(convertView == null){
            convertView = super.getNewView(mLayoutId, this.parent);
        }
        // Relies on the tag that onCreateHolder sets; the view tag itself is replaced below, so
        // the holder must sit under this id key.
        mViewHolder = (ThisViewHolder) convertView.getTag(R.id.forex_converter_header);
        BusinessObject businessObject = (BusinessObject) item;
        super.getPopulatedView(convertView, this.parent, businessObject);

        setDataNClick(mViewHolder);
        // Uses the plain tag for the business object, which is why the holder is kept under a
        // separate key.
        convertView.setTag(businessObject);
        return convertView;
    }

    /**
     * Creates the holder and stores it on itemView under the header id, where onGetViewCalled
     * later finds it.
     */
    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {

        CustomViewHolder holder = (CustomViewHolder) getViewHolder(mLayoutId, parent);
        View parentView = holder.itemView;
        ThisViewHolder viewHolder = new ThisViewHolder(parentView);
        holder.itemView.setTag(R.id.forex_converter_header, viewHolder);
        return holder;
    }

    /**
     * Wires every control in the header and starts the first conversion. Since it runs on each
     * bind, the amount returns to 1 and the date to today every time the row is rebound.
     */
    private void setDataNClick(final ThisViewHolder thisViewHolder) {
        thisViewHolder.edit_forex_converter_value.setText("1");
        thisViewHolder.forex_converter_tap_to_change_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both tap links load the same currency list; only the isLeftCurrency flag tells
                // the dialog which code field to fill.
                String url = "http://feeds.currencyrates.example/ET_Forex/currencymaster";
                boolean toBeRefreshed = true;
                boolean isLeftCurrency = true;
                requestDataForCurrencyListing(url,toBeRefreshed,isLeftCurrency);
            }
        });

        thisViewHolder.forex_converter_tap_to_change_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://feeds.currencyrates.example/ET_Forex/currencymaster";
                boolean toBeRefreshed = true;
                boolean isLeftCurrency = false;

                requestDataForCurrencyListing(url,toBeRefreshed,isLeftCurrency);
            }
        });
        // The spinner index doubles as the commission percent; see getCommissionRateVAlues.
        thisViewHolder.spinnerCommRate.setAdapter(getNSetCommissionRateSpinnerData());

        // Must run before the getExchangeValues call below, because that call parses the date text
        // written here.
        setInitialDate();
        thisViewHolder.forex_converter_forthisdate_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick_DatePicker();
            }
        });
           // First conversion on bind, using the codes already in the unit fields.
           getExchangeValues(thisViewHolder,false);
        thisViewHolder.forex_converter_switch_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swap: getExchangeValues with isReverse set exchanges the two codes on screen
                // before requesting.
                getExchangeValues(thisViewHolder,true);
            }
        });
        thisViewHolder.forex_converter_convert_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getExchangeValues(thisViewHolder,false);
            }
        });
    }

    /**
     * Validates the amount, builds the rate query from the on-screen codes, commission and date,
     * and queues it. The reply reaches setExchangeValues through the listener, together with the
     * typed amount. With isReverse set, the two codes are swapped on screen first, so later plain
     * conversions use the new order.
     */
    private void getExchangeValues(final ThisViewHolder thisViewHolder,boolean isReverse) {
        String toCurrency;
        String fromCurrency;
        String strAmount = thisViewHolder.edit_forex_converter_value.getText().toString().trim();
        // isDigitsOnly rejects signs and decimal points, so only non-negative whole numbers reach
        // the parse. BigDecimal takes a digit string of any length, so a long amount cannot overflow.
        if(TextUtils.isEmpty(strAmount) || !TextUtils.isDigitsOnly(strAmount)){
            ((BaseActivity)mContext).showMessageSnackbar("Please enter a numeric value");
            return;
        }
        // Kept as a float and carried into the response callback; the request itself always asks
        // for one unit.
        final float currencyValue = new BigDecimal(strAmount).floatValue();
        // Spinner index 0 ("SELECT") gives an empty commission; index 3 gives "3".
        String commissionRateValue = getCommissionRateVAlues(thisViewHolder.spinnerCommRate.getSelectedItemPosition());

        // The field holds "MMM dd, yyyy" text. Changed to MM-dd-yyyy, the split on "-" yields
        // month, day and year in that order.
        String inDate = convertToDateFormat(thisViewHolder.forex_converter_forthisdate_value.getText().toString());
        String[] strings = inDate.split("-");
        String strMonth = strings[0];
        String day = strings[1];
        String strYear = strings[2];

        // Reverse case: the old right code becomes the source. Both the headline labels and the
        // unit fields are rewritten swapped, and the sell and buy labels get their plain text
        // until the response colours them.
        if(isReverse) {
            toCurrency = thisViewHolder.forex_converter_unit_left.getText().toString();
            fromCurrency = thisViewHolder.forex_converter_unit_right.getText().toString();
            thisViewHolder.forex_converter_left_currency.setText(fromCurrency);
            thisViewHolder.forex_converter_right_currency.setText(toCurrency);
            thisViewHolder.forex_converter_unit_left.setText(fromCurrency);
            thisViewHolder.forex_converter_unit_right.setText(toCurrency);

            thisViewHolder.forex_converter_sell.setText(mContext.getString(R.string.forex_converter_sell_1).replace("currency",fromCurrency));
            thisViewHolder.forex_converter_buy.setText(mContext.getString(R.string.forex_converter_buy_1).replace("currency",toCurrency));
        }else {
            fromCurrency = thisViewHolder.forex_converter_unit_left.getText().toString();
            toCurrency = thisViewHolder.forex_converter_unit_right.getText().toString();
            thisViewHolder.forex_converter_left_currency.setText(fromCurrency);
            thisViewHolder.forex_converter_right_currency.setText(toCurrency);
        }


        // Final copies so the anonymous listener can use the codes that were current when the
        // request was built.
        final String fromCode = fromCurrency;
        final String toCode = toCurrency;
        // The amount is fixed at "1", so the server returns a per-unit rate and setExchangeValues
        // multiplies by the typed amount locally.
        String url = "http://feeds.currencyrates.example/etcal/jsp/currency/currency.jsp?outputtype=json&fromcur=<fromcur>&tocur=<tocur>&commision=<commission>&amount=<amount>&day=<day>&month=<month>&year=<year>"
                .replace("<fromcur>", fromCurrency)
                .replace("<tocur>", toCurrency)
                .replace("<commission>", commissionRateValue)
                .replace("<amount>", "1")
                .replace("<day>", day)
                .replace("<month>", strMonth)
                .replace("<year>", strYear);


        boolean shouldCache = true;
        boolean toBeRefreshed = true;

        if(TextUtils.isEmpty(url)){
            return;
        }
        // Only a ForexConverterResponseItems reply is used; any other object or null leaves the
        // fields as they were.
        Response.Listener<Object> responseListener = new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                if (response != null && response instanceof ForexConverterResponseItems) {

                    ForexConverterResponseItems forexConverterResponseItems = (ForexConverterResponseItems) response;
                    setExchangeValues(forexConverterResponseItems.getForexConverterResponseItem(), thisViewHolder, currencyValue, fromCode, toCode);
                }

            }
        };

        Class<ForexConverterResponseItems> parserClass = ForexConverterResponseItems.class;
        // On a network or parse error the progress bar is hidden, and the converted values stay as
        // they were.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ((BaseActivity) mContext).hideProgressBar();
            }
        };
        // Cached and marked for refresh, so FeedManager may serve a stored copy and also fetch
        // anew.
        FeedParams feedParams = new FeedParams(url, parserClass, responseListener, errorListener);
        feedParams.setShouldCache(shouldCache);
        feedParams.isToBeRefreshed(toBeRefreshed);
        FeedManager.getInstance().queueJob(feedParams);
    }

    /**
     * Writes a rate reply into the header: the unit ask price, the converted amount, and the
     * coloured sell and buy lines, then notifies the listener. It returns early with nothing
     * changed when the reply or its exchange list is null.
     */
    private void setExchangeValues(final ForexConverterResponseItems.ForexConverterResponseItem item, ThisViewHolder thisViewHolder, float currencyValue,String fromCurrencyCode, String toCurrencyCode) {

        if(item == null || item.getForexConverterExchangeItems() == null){
            return;
        }
        ArrayList<ForexConverterResponseItems.ForexConverterResponseItem.ForexConverterExchangeItem> forexConverterExchangeItems = item.getForexConverterExchangeItems();
        // Zero defaults mean a bad price string still shows "0" in every field instead of aborting
        // the update.
        Float  askingPrice = 0f, biddingPrice = 0f, amountFloat = 0f;
        String sBid = "0";
        String sAsk = "0";
        String amount = "0";

        try {
            // Only the first exchange entry is read. An empty list or a non-numeric price lands in
            // the catch, so the defaults stay.
            askingPrice = Float.valueOf(forexConverterExchangeItems.get(0).getAskingPrice());
            biddingPrice = Float.valueOf(forexConverterExchangeItems.get(0).getBiddingPrice());
            amountFloat = currencyValue;

            // Four decimals: a bid of 0.5 shows as "0.5000".
            sBid = String.format("%.4f",biddingPrice);
            sAsk = String.format("%.4f",askingPrice);
            // Converted amount is the ask price times the typed amount; an ask of 0.5 and an
            // amount of 10 give "5.0000".
            amount = String.format("%.4f",(askingPrice) * (amountFloat));

        }catch (Exception e){
            e.printStackTrace();
        }
        thisViewHolder.forex_converter_right_currency_unit.setText(sAsk);
        thisViewHolder.edit_forex_converter_currency.setText(amount);
        // Sell line is "<label> <bid> <to-code>", with the label taking the source code in place
        // of the word "currency".
        String sellStatic = mContext.getString(R.string.forex_converter_sell_1).replace("currency",fromCurrencyCode);
        String sellFinal = sellStatic + " " + sBid + " " + toCurrencyCode;

        SpannableString spannableString = new SpannableString(sellFinal);
        // Span ranges skip the two single spaces. With a 10-character label and a 6-character bid,
        // grey covers 0–10, red covers 11–17 and grey resumes at 18 through the end.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.grey_font)), 0,sellStatic.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.red)), sellStatic.length() + 1, sellStatic.length() + 1 + sBid.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.grey_font)), sellStatic.length() + 2 + sBid.length(), sellFinal.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        thisViewHolder.forex_converter_sell.setText(spannableString);

        // Buy line has the same layout, using the ask price and green for the number.
        String buyStatic = mContext.getString(R.string.forex_converter_buy_1).replace("currency",fromCurrencyCode);
        String buyFinal = buyStatic + " " + sAsk + " " + toCurrencyCode;

        SpannableString spannableStringbuy = new SpannableString(buyFinal);
        spannableStringbuy.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.grey_font)), 0, buyStatic.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringbuy.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.appGreenColor)), buyStatic.length() + 1, buyStatic.length() + 1 + sAsk.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringbuy.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.grey_font)), buyStatic.length() + 2 + sAsk.length(), buyFinal.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        thisViewHolder.forex_converter_buy.setText(spannableStringbuy);

        // Fired only after a usable reply has been written, never on the early-return path.
        if(onCurrencyChangeListener != null) {
            onCurrencyChangeListener.onCurrencyChanged(item);
        }
    }

    /**
     * Loads the currency master list and opens the picker dialog for one side. isLeftCurrency is
     * carried through to the dialog so the chosen code goes into the right field.
     */
    private void requestDataForCurrencyListing(String url,boolean toBeRefreshed, final boolean isLeftCurrency){
        if(TextUtils.isEmpty(url)){ return; }
        ((BaseActivity) mContext).showProgressBar();
        FeedParams feedParams = new FeedParams(url, ForexConverterItems.class, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {

                if (response != null && response instanceof ForexConverterItems) {

                    ForexConverterItems forexCurrencyListItems = (ForexConverterItems) response;

                    if (forexCurrencyListItems == null || forexCurrencyListItems.getForexConverterItems() == null) {
                        return;
                    }
                    ArrayList<ForexConverterItems.ForexConverterItem> forexCurrencyItemArrayList = forexCurrencyListItems.getForexConverterItems();
                    // The dialog is shown before the progress bar is hidden.
                    populateListViewForCurrencyListing(forexCurrencyItemArrayList, isLeftCurrency);
                    ((BaseActivity) mContext).hideProgressBar();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ((BaseActivity) mContext).hideProgressBar();
            }
        });
        feedParams.setShouldCache(true);
        feedParams.isToBeRefreshed(toBeRefreshed);
        FeedManager.getInstance().queueJob(feedParams);
    }

    /**
     * Turns the list into labels such as "Name (ABC)". The labels keep list order, so a dialog
     * index maps straight back to an item in mForexCurrencyItemList.
     */
    private void populateListViewForCurrencyListing(ArrayList<ForexConverterItems.ForexConverterItem> mForexCurrencyItemList, boolean isLeftCurrency) {
        ArrayList<String> listItems = new ArrayList<>();
        for (int i = 0; i < mForexCurrencyItemList.size(); i++) {
            ForexConverterItems.ForexConverterItem item = mForexCurrencyItemList.get(i);
            listItems.add(item.getCountryName() + " (" + item.getCurrencyCode() + ")");
        }

        // The array is sized to the list, so toArray fills it in place.
        String[] arrStrings = new String[mForexCurrencyItemList.size()];
        arrStrings = listItems.toArray(arrStrings);
        onCreateDialogSingleChoice(arrStrings, "Currency", isLeftCurrency, mForexCurrencyItemList).show();
    }

    /**
     * Builds a single-choice dialog over the labels. Only OK applies the choice, by writing the
     * picked code into the left or right unit field of mViewHolder. A new rate is fetched only
     * when the user taps convert or swap.
     */
    public Dialog onCreateDialogSingleChoice(Object object, String title, final boolean isLeftCurrency,
                                             final ArrayList<ForexConverterItems.ForexConverterItem> mForexCurrencyItemList) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(title)
                .setSingleChoiceItems((String[]) object, 1, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Read from the list view at OK time. If nothing is checked the value is
                        // negative, not above the size.
                        int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                        // Bounds check against the list size before indexing.
                        if (selectedPosition < mForexCurrencyItemList.size()) {
                            selectedCurrency = mForexCurrencyItemList.get(selectedPosition).getCurrencyCode();
                            if (isLeftCurrency) {
                                mViewHolder.forex_converter_unit_left.setText(selectedCurrency);
                            } else {
                                mViewHolder.forex_converter_unit_right.setText(selectedCurrency);
                            }
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        return builder.create();
    }

    /**
     * Spinner labels: index 0 is the placeholder, and indexes 1–5 stand for +1% to +5%.
     */
    private ArrayList<String> getCommissionRate() {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("SELECT");
        arrayList.add("+1%(ATM RATE)");
        arrayList.add("+2%(ATM RATE)");
        arrayList.add("+3%(ATM RATE)");
        arrayList.add("+4%(ATM RATE)");
        arrayList.add("+5%(ATM RATE)");
        return arrayList;
    }

    /**
     * Maps the spinner index to the commission query value. The index itself is the percent, and 0
     * means none, sent as an empty string.
     */
    private String getCommissionRateVAlues(int position) {
        if(position == 0){
            return "";
        }
        return String.valueOf(position);
    }

    /**
     * Uses one layout for both the closed spinner and its drop-down rows.
     */
    private ArrayAdapter<String> getNSetCommissionRateSpinnerData() {

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_forex_converter, getCommissionRate());
        arrayAdapter.setDropDownViewResource(R.layout.spinner_forex_converter);
        return arrayAdapter;
    }

    /**
     * Date-picker state: the last picked day (month zero-based, as Calendar gives it) and the
     * bounds of the allowed window in dd/MM/yyyy text.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private String oneYearBackedDate;
    private String currentDateString;

    /**
     * Opens the picker on today. The window bounds are recomputed on each open, so the "today" and
     * "one year back" limits match the moment the dialog appeared.
     */
    public void onClick_DatePicker() {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        // The zero-based Calendar month is written 1-based, as "MM" parses it. The picked date is
        // built the same way, so the three dates stay comparable with each other.
        oneYearBackedDate = mDay + "/" + (mMonth + 1) + "/" + (mYear - 1);
        currentDateString = mDay + "/" + (mMonth + 1) + "/" + mYear;
        new DatePickerDialog(mContext, mDateSetListener, mYear, mMonth, mDay).show();
    }

    /**
     * Listener for click event of the positive button
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;

            Date d = null,dcurrent=null, doneYearBacked=null;
            // All three dates go through this one format, so comparing them compares calendar days
            // at midnight.
            SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
            try {
                doneYearBacked = f.parse(oneYearBackedDate);
                // The picked date uses the same 1-based month as oneYearBackedDate and
                // currentDateString.
                d = f.parse(mDay + "/" + (mMonth + 1) + "/" + mYear);
                dcurrent = f.parse(currentDateString);

            } catch (java.text.ParseException e) {
                e.printStackTrace();
            }
            boolean afterOneYear = d.after(doneYearBacked);
            if (afterOneYear) {
                if (!d.after(dcurrent)) {
                    updateDisplay();
                } else {
                    Toast.makeText(mContext, "Future Dates are not allowed", Toast.LENGTH_SHORT).show();

                }
            } else {
                Toast.makeText(mContext, "Forex don't have data beyond one year", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Builds MM-dd-yyyy from the 1-based month and writes it in display form. The trailing space
     * is removed by the trim in convertToDate.
     */
    private void updateDisplay() {
        String dateOnScreen = (mMonth + 1) + "-" + (mDay) + "-" + (mYear) + " ";
        mViewHolder.forex_converter_forthisdate_value.setText(convertToDate(dateOnScreen));
    }

    /**
     * Reformats MM-dd-yyyy text into the "MMM dd, yyyy" display form, and returns null if it
     * cannot be parsed. Both formatters use the default locale, which matches the parse in
     * convertToDateFormat.
     */
    private static String convertToDate(String dateInMilliseconds) {

        dateInMilliseconds = dateInMilliseconds.trim();
        String dateFormat = "MMM dd, yyyy";
        SimpleDateFormat sdfFinal = new SimpleDateFormat(dateFormat);
        SimpleDateFormat sdfInit = new SimpleDateFormat("MM-dd-yyyy");
        Date date = null;
        try {
            date = sdfInit.parse(dateInMilliseconds);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        StringBuilder strDate = new StringBuilder(sdfFinal.format(date));
        return strDate.toString();
    }

    /**
     * Reverse of convertToDate: it reads the "MMM dd, yyyy" display text back into MM-dd-yyyy for
     * the query, and returns null if it cannot be parsed.
     */
    private static String convertToDateFormat(String strDate) {
        strDate = strDate.trim();

        String sdfFinalFormat = "MM-dd-yyyy";
        SimpleDateFormat sdfInit = new SimpleDateFormat("MMM dd, yyyy");
        SimpleDateFormat sdfFinal = new SimpleDateFormat(sdfFinalFormat);

        Date date = null;
        try {
            date = sdfInit.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        StringBuilder strDates = new StringBuilder(sdfFinal.format(date));
        return strDates.toString();
    }

    /**
     * Writes today's date into the date field in display form. It needs mViewHolder to be set, so
     * it runs only from setDataNClick after binding.
     */
    private void setInitialDate() {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);
        int day = now.get(Calendar.DATE);
        // Calendar.MONTH is zero-based, so 1 is added to fit the "MM" pattern convertToDate
        // expects.
        String currentDate = (month + 1) + "-" + day + "-" + year + " ";
        mViewHolder.forex_converter_forthisdate_value.setText(convertToDate(currentDate));
    }


    /**
     * Holds the header's controls, looked up once per created row and reached again through the
     * view tag.
     */
    private class ThisViewHolder extends BaseViewHolder {

        TextView forex_converter_left_currency_unit;
        TextView forex_converter_left_currency;
        TextView forex_converter_equals;
        TextView forex_converter_right_currency_unit;
        TextView forex_converter_right_currency;
        TextView edit_forex_converter_value;
        TextView edit_forex_converter_currency;
        TextView forex_converter_unit_left;
        TextView forex_converter_tap_to_change_left;
        TextView forex_converter_unit_right;
        TextView forex_converter_tap_to_change_right;
        ImageView forex_converter_switch_image;
        Spinner spinnerCommRate;
        TextView forex_converter_forthisdate_value;
        TextView forex_converter_sell;
        TextView forex_converter_buy;
        TextView forex_converter_convert_button;

        /**
         * Finds each control and sets its font. Some headers are only styled here and are not kept
         * as fields, since nothing else in the class changes them.
         */
        public ThisViewHolder(View itemView) {

            forex_converter_left_currency_unit = (TextView) itemView.findViewById(R.id.forex_converter_left_currency_unit);
            forex_converter_left_currency = (TextView) itemView.findViewById(R.id.forex_converter_left_currency);
            forex_converter_equals = (TextView) itemView.findViewById(R.id.forex_converter_equals);
            forex_converter_right_currency_unit = (TextView) itemView.findViewById(R.id.forex_converter_right_currency_unit);
            forex_converter_right_currency = (TextView) itemView.findViewById(R.id.forex_converter_right_currency);
            Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", new TextView[]{forex_converter_left_currency_unit});
            Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", new TextView[]{forex_converter_left_currency});
            Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", new TextView[]{forex_converter_right_currency_unit});
            Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", new TextView[]{forex_converter_right_currency});
            Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", new TextView[]{forex_converter_equals});

            edit_forex_converter_value = (TextView) itemView.findViewById(R.id.edit_forex_converter_value);
            edit_forex_converter_currency = (TextView) itemView.findViewById(R.id.edit_forex_converter_currency);
            forex_converter_unit_left = (TextView) itemView.findViewById(R.id.forex_converter_unit_left);
            forex_converter_tap_to_change_left = (TextView) itemView.findViewById(R.id.forex_converter_tap_to_change_left);
            forex_converter_unit_right = (TextView) itemView.findViewById(R.id.forex_converter_unit_right);
            forex_converter_tap_to_change_right = (TextView) itemView.findViewById(R.id.forex_converter_tap_to_change_right);
            forex_converter_switch_image = (ImageView) itemView.findViewById(R.id.forex_converter_switch_image);
            Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{forex_converter_unit_right});
            Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{forex_converter_unit_left});

            spinnerCommRate = (Spinner) itemView.findViewById(R.id.spinnerCommissionRate);

            TextView commission_rate_header = (TextView) itemView.findViewById(R.id.commission_rate_header);
            TextView for_this_date_header = (TextView) itemView.findViewById(R.id.for_this_date_header);
            Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{commission_rate_header});
            Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{for_this_date_header});
            forex_converter_forthisdate_value = (TextView) itemView.findViewById(R.id.forex_converter_forthisdate_value);
            forex_converter_sell = (TextView) itemView.findViewById(R.id.forex_converter_sell);
            forex_converter_buy = (TextView) itemView.findViewById(R.id.forex_converter_buy);
            Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{forex_converter_sell});
            Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{forex_converter_buy});

            forex_converter_convert_button = (TextView) itemView.findViewById(R.id.forex_converter_convert_button);
            Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", new TextView[]{forex_converter_convert_button});

            TextView forex_converter_conditions = (TextView) itemView.findViewById(R.id.forex_converter_conditions);
            Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{forex_converter_conditions});
        }
    }
}
