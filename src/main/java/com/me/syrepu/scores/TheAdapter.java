/*
 * Builds the rows of an Android list of players, each showing name, score, rank and profile
 * picture from the FbPlayer at that position.
 */
package com.me.syrepu.scores;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.facebook.widget.ProfilePictureView;
import com.me.syrepu.R;

import java.util.List;

public class TheAdapter extends ArrayAdapter<FbPlayer> {
	 private final Context context;
	 private final List<FbPlayer> playerList;
	 public TheAdapter(Context context, List<FbPlayer> playerList) {
	    super(context, R.layout.list_row,playerList);
	    this.context = context;
	    this.playerList = playerList;
	    }
	/**
	 * Inflates a new row on every call, without reusing convertView. It passes false so the list,
	 * not the inflater, attaches the row to parent. list_row must contain the four looked-up ids,
	 * or a null view fails on setText. The player's id becomes the picture's profile id.
	 */
	@Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	       LayoutInflater inflater = (LayoutInflater) context
	    	        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    	View rowView = inflater.inflate(R.layout.list_row, parent, false);
	    	TextView labelView = (TextView) rowView.findViewById(R.id.label);
	    	TextView valueView = (TextView) rowView.findViewById(R.id.value);
	    	TextView valueView2 = (TextView) rowView.findViewById(R.id.value2);
	    	ProfilePictureView profilepic = (ProfilePictureView) rowView.findViewById(R.id.selection_profile_pic);
	    	labelView.setText(playerList.get(position).getName());
	    	valueView.setText("Score : "+ playerList.get(position).getScore());
	    	valueView2.setText("Rank "+ playerList.get(position).getRank());
	    	profilepic.setProfileId(playerList.get(position).getId());
	        return rowView;
	    }
	 
}
