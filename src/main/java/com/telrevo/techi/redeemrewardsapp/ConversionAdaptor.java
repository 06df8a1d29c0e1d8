package com.telrevo.techi.redeemrewardsapp;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Binds ConversionList items to list_layout rows. It keeps the caller's list rather than a copy.
 */
public class ConversionAdaptor extends RecyclerView.Adapter<ConversionAdaptor.CustomViewHolder> {
    private ArrayList<ConversionList> data;
public ConversionAdaptor(ArrayList<ConversionList> data)
{
    this.data=data;
}
    public class CustomViewHolder extends RecyclerView.ViewHolder {
        TextView amountText,dateText,statusText;
        public CustomViewHolder(View view) {
            super(view);
            amountText=view.findViewById(R.id.textView3);
            dateText=view.findViewById(R.id.textView5);
            statusText=view.findViewById(R.id.textView7);
         }
    }

    @NonNull
    @Override

    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.list_layout,parent,false);
        return new CustomViewHolder(view);
    }



    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder holder, int position) {
        ConversionList currentItem=data.get(position);
        String amount =currentItem.getAmount();
        holder.amountText.setText(amount);
        // Only the text before the first "T" is shown, which drops the time part of a timestamp. A
        // value with no "T" is shown whole.
        String[] date=currentItem.getCdate().split("T");
        holder.dateText.setText(date[0]);
        String status=currentItem.getStatus();
        holder.statusText.setText(status);


    }



    @Override
    public int getItemCount() {
        Log.d("ADebugTag","Valhhshshhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhue: "+data.size());
        // The row count follows the list size, so an empty list shows no rows.
        return data.size();

    }
}
