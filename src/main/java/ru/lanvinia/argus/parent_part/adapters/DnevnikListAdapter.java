/*
 * Turns each JSON record in mRecords into an expandable lesson group row, showing number, title,
 * marks, homework, room and time, with zero or two child rows. getChildrenCount decides from each
 * record whether its group can expand. getGroupView uses that count to show the arrow, and stores
 * the group's expanded state in expands. getChildView reads that state so child rows share their
 * group's background. Group rows are recycled through a holder kept in the view tag, and the
 * generated binding classes fill each holder's fields.
 */
package ru.lanvinia.argus.parent_part.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoMediumTextView;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class DnevnikListAdapter extends BaseDnevnikListAdapter {

	/**
	 * One flag per group, all false at first, saying whether the group was last drawn expanded.
	 * Its size is fixed from getGroupCount at construction, so group positions must stay below
	 * that count.
	 */
	private ArrayList<Boolean> expands = new ArrayList<>();

	public DnevnikListAdapter(Context context,JSONArray records) {
		super(context,records);
		
		for(int i=0;i<getGroupCount();i++)
		{
			expands.add(false);
		}
	}
	
	@Override
	public int getChildrenCount(int groupPosition) 
	{
		boolean hasContent =  false;
		try 
		{
			// Only the presence of the key counts, not its value: a record with hasContent set to
			// false still gets two children. If the record cannot be read, the exception is logged
			// and the group gets no children.
			hasContent = ((JSONObject)mRecords.get(groupPosition)).has("hasContent");
			if(hasContent)
			{
				return 2;
			}
		} 
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		
		
		
		if(hasContent)
		{
			return 1;
		}
		else
		{
			
			return 0;	
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
		ViewHolderHeader holder;
	    if (convertView == null) // if it's not recycled, initialize some attributes
	    {
			convertView = mInflater.inflate(R.layout.list_item_diary_group,
					parent, false);
			holder = new ViewHolderHeader(convertView);
			convertView.setTag(holder);
	    } else // if it's recycled, retrieve the ViewHolder
	    {	
	        holder = (ViewHolderHeader) convertView.getTag();
	    }
		
		
	    // An expanded group takes the card background and hides its divider so it runs into its
	    // children. The same flag is saved in expands for getChildView.
	    if(getChildrenCount(groupPosition)>0)
	    {
	    	holder.groupExpandIcon.setVisibility(View.VISIBLE);
	    	if (isExpanded) 
	    	{
	    		convertView.setBackgroundColor(ContextCompat.getColor(convertView.getContext(), R.color.card_diary_background));
	    		holder.groupExpandIcon.setImageResource(R.drawable.ic_arrow_drop_up);
				expands.set(groupPosition, true);
				holder.divider.setVisibility(View.GONE);
			} 
			else 
			{
				holder.divider.setVisibility(View.VISIBLE);
				holder.groupExpandIcon.setImageResource(R.drawable.ic_arrow_drop_down);
				
				convertView.setBackgroundColor(Color.WHITE);
				expands.set(groupPosition, false);
				
			}
			
	    }
	    else
	    {
	    	// Groups without children always reset the arrow, divider and white background,
	    	// because a recycled view may still carry the expanded look.
	    	holder.groupExpandIcon.setVisibility(View.GONE);
	    	holder.divider.setVisibility(View.VISIBLE);
	    	convertView.setBackgroundColor(Color.WHITE);
	    }
	    
	    // Hidden first, so a recycled row from a lesson with marks stops showing them when this
	    // lesson has none.
	    holder.tvMark.setVisibility(View.GONE);
	    
	    String lessonTile="";
	    String number = "";
		try{ 
			  JSONObject lesson = (JSONObject) mRecords.get(groupPosition); 
			  // Number and title are read first, so they still reach the views after the catch
			  // even if a later key is missing and the rest of the block is skipped.
			  number = String.valueOf(lesson.getInt("n"));
			  lessonTile = lesson.getString("title");  
			  String marksStr = "";
			  if(lesson.getJSONArray("marks").length()>0)
			  {
				
				  
				  // Joins every mark value, upper-cased, with commas: values 5 and н give 5,Н.
				  for(int i=0;i<lesson.getJSONArray("marks").length();i++)
				  {
					  if(marksStr.isEmpty())
					  {
						  marksStr = (lesson.getJSONArray("marks").getJSONObject(i).getString("value").toUpperCase()) ;
					  }
					  else
					  {
						  marksStr += "," + (lesson.getJSONArray("marks").getJSONObject(i).getString("value").toUpperCase()) ;
					  }
				  }
			  }
			  
			  if(!marksStr.isEmpty())
			  {
				  holder.tvMark.setVisibility(View.VISIBLE);
				  holder.tvMark.setText(marksStr);
				  // The check runs on the upper-cased text, so 5,Н contains Н and gets the red
				  // circle. A string with neither letter gets green.
				  if(holder.tvMark.getText().toString().contains("Н") || holder.tvMark.getText().toString().contains("О"))
				  {
					  holder.tvMark.setBackgroundDrawable(ContextCompat.getDrawable(convertView.getContext(),R.drawable.circle_background_red));
				  }
				  else
				  {
					  holder.tvMark.setBackgroundDrawable(ContextCompat.getDrawable(convertView.getContext(),R.drawable.circle_background_green));
				  }
			  }
			  
			  
			  
			  // getString throws when homework is absent, which skips room and time below. An
			  // empty string shows the no_specified text instead.
			  if(!lesson.getString("homework").isEmpty())
			  {
				  holder.tvHomeWork.setText(lesson.getString("homework"));
			  }
			  else
			  {
				  holder.tvHomeWork.setText(convertView.getContext().getString(R.string.no_specified));
			  }
			  
			  // Cleared up front, because a recycled row may still show the previous lesson's room
			  // and time.
			  holder.tvCabinet.setText("");
			  holder.tvTime.setText("");
			  // Time is filled only when cabinet_number exists, even if it is empty, and start and
			  // finish must then be present. Example: cabinet 12 shows 12, then a comma and the
			  // room string.
			  if(lesson.has("cabinet_number"))
			  {
				  if(!lesson.getString("cabinet_number").isEmpty())
				  {
					  holder.tvCabinet.setText(lesson.getString("cabinet_number") + "," + convertView.getContext().getString(R.string.room)) ;  
				  }
				  
				  
				  holder.tvTime.setText(lesson.getString("start") + "-" + lesson.getString("finish")) ;
				  
			  }
			  
		}
		catch (JSONException e1)
	    {
			e1.printStackTrace();
	    }
		// Runs after the catch, so a record that failed partway still shows what was read. A
		// failed first read leaves an empty title and just a dot as the number.
		holder.lessonTitle.setText(lessonTile);
		holder.lessonNumber.setText(number +".");
		
		
	    return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		try
		{
			JSONObject child = (JSONObject) getGroup(groupPosition);
			// Child 1 always gets a freshly inflated marks row rather than a recycled one. It
			// returns before the background colouring below, and its holder is bound but neither
			// stored nor tagged.
			if(childPosition==1)//marks
			{
				convertView = mInflater.inflate(R.layout.list_item_child_diary_marks,
						parent, false);
				new ViewHolderWithMarks(convertView);
				return convertView;
			}
		 }
		catch (Exception e1)
		{
			// Any failure here is logged and falls through to the child 0 handling below.
			e1.printStackTrace();
			
		}
	
		
		
		// Child 0 has no layout of its own and takes a recycled row, which may be a marks row.
		// With none to recycle it gets the marks layout, which also holds ViewHolderDefault's views.
		if(convertView == null)
		{
			convertView = mInflater.inflate(R.layout.list_item_child_diary_marks, parent, false);
		}
		
		// Uses the flag getGroupView stored for this group, so the group row must be drawn before
		// its children for the colours to match.
		if(expands.get(groupPosition))
		{
			convertView.setBackgroundColor(ContextCompat.getColor(convertView.getContext(), R.color.card_diary_background));
		}
		else
		{
			convertView.setBackgroundColor(Color.WHITE);
		}
		
		return convertView;
	}
	
	
	/**
	 * Holds a group row's views; ButterKnife.bind fills these annotated fields through the
	 * generated ViewHolderHeader binding class.
	 */
	static class ViewHolderHeader {
		@BindView(R.id.lesson_number)
	    RobotoRegularTextView lessonNumber;

		@BindView(R.id.lesson_title)
	    RobotoRegularTextView lessonTitle;
		
		@BindView(R.id.tvMark)
	    RobotoMediumTextView tvMark;	
		
		@BindView(R.id.group_expand_icon)
		ImageView groupExpandIcon;
		
		@BindView(R.id.tvHomeworkTitle)
		RobotoRegularTextView tvHomeworkTitle;
		
		@BindView(R.id.tvTime)
		RobotoRegularTextView tvTime;

		@BindView(R.id.tvCabinet)
		RobotoRegularTextView tvCabinet;

		@BindView(R.id.divider)
		View divider;
		
		@BindView(R.id.tvHomeWork)
		RobotoRegularTextView tvHomeWork;

		ViewHolderHeader(View view) {
			ButterKnife.bind(this, view);
		}
	}
	
	/**********DEFAULT VIEW HOLDER***********/
	
	static class ViewHolderDefault {
		/**
		 * Bound from tvMain, tvSecondaryText and divider; each id must exist in the row passed to
		 * the constructor, or binding throws.
		 */
		@BindView(R.id.tvMain)
	    RobotoRegularTextView tvMain;

		@BindView(R.id.tvSecondaryText)
	    RobotoRegularTextView tvSecondaryText;

		@BindView(R.id.divider)
		View divider;

		ViewHolderDefault(View view) {
			ButterKnife.bind(this, view);
		}
	}
	
	/**
	 * Holds a marks row's views: two mark slots, each a container with a value and a description,
	 * plus a main text and a line for undescribed marks.
	 */
	static class ViewHolderWithMarks {
		@BindView(R.id.rlMark1)
		RelativeLayout rlMark1;

		@BindView(R.id.tvMark1Value)
	    RobotoRegularTextView tvMark1Value;
		
		@BindView(R.id.tvMarks1Description)
		RobotoRegularTextView tvMarks1Description;
		

		@BindView(R.id.rlMark2)
		RelativeLayout rlMark2;
		
		@BindView(R.id.tvMark2Value)
	    RobotoRegularTextView tvMark2Value;
		
		@BindView(R.id.tvMarks2Description)
		RobotoRegularTextView tvMarks2Description;
		

		@BindView(R.id.tvMain)
	    RobotoRegularTextView tvMain;

		@BindView(R.id.tvMarksWithoutDescription)
	    RobotoRegularTextView tvMarksWithoutDescription;

		@BindView(R.id.divider)
		View divider;

		ViewHolderWithMarks(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
