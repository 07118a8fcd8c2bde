/*
 * Turns the Wi-Fi scan results from MainActivity into list rows that show the SSID, the
 * capabilities string and a signal-strength icon. It keeps the caller's list reference, and
 * MainActivity builds a new adapter after each scan instead of changing this one. Tapping a row
 * opens ScanningActivity and passes the row's displayed SSID text as the network_name extra.
 */
package com.dortevex.prank;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class ScanResultsAdapter extends BaseAdapter {

    String label;
    private int signal_level;
    private final Context context;
    private final List<ScanResult> results;

    public ScanResultsAdapter(Context context, List<ScanResult> results) {
        this.context = context;
        this.results = results;
    }

    @Override
    public int getCount() {
        // results stays null when the scan could not be started
        return results == null ? 0 : results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        // Rows are recycled: a layout is inflated only when convertView is null, but its child
        // views are looked up and filled on every call.
        final ScanResult result = this.results.get(position);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.network_list_row, null);
        }
        TextView txtSSID = (TextView) convertView.findViewById(R.id.txtSSID);
        ImageView wifi_Level = (ImageView) convertView.findViewById(R.id.wifi_Level);
        TextView txtcapabilities = (TextView) convertView
                .findViewById(R.id.txtcapabilities);

        txtSSID.setText(convertView.getContext().getString(R.string.ssid_msg,
                result.SSID));
        // This runs for every bound row, so after scrolling the static field holds whichever row
        // was drawn last.
        MainActivity.network_name = convertView.getContext().getString(
                R.string.ssid_msg, result.SSID);
        String cap = convertView.getContext().getString(
                R.string.capabilities_msg, result.capabilities);
        txtcapabilities.setText(cap);

        // level is in dBm, and a value closer to zero is stronger. For example, -65 fails the
        // first test and meets the second, giving icon3, while -85 falls through to icon1.
        signal_level = result.level;
        if (signal_level >= -60) {
            wifi_Level.setImageResource(R.drawable.icon4);
        } else if (signal_level >= -70 && signal_level < -60) {
            wifi_Level.setImageResource(R.drawable.icon3);
        } else if (signal_level >= -80 && signal_level < -70) {
            wifi_Level.setImageResource(R.drawable.icon2);
        } else if (signal_level < -80) {
            wifi_Level.setImageResource(R.drawable.icon1);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, ScanningActivity.class);
                // The extra is the label formatted with ssid_msg, not the bare SSID.
                i.putExtra("network_name", txtSSID.getText().toString());
                context.startActivity(i);
            }
        });

        return convertView;
    }
}
