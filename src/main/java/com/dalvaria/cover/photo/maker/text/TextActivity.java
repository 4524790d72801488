/*
 * Every edit, pick and toggle goes straight onto the preview TextView. Done takes the text from
 * the preview, together with the font and colour last picked, rather than from the edit box. The
 * three galleries share one item listener, which tells them apart by view id; done and cancel both
 * finish, but only done sets a result.
 */
package com.dalvaria.cover.photo.maker.text;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.dalvaria.cover.photo.maker.R;

/**
 * Lets the user type a text and pick its font, colour, a pattern behind the preview and two
 * preview styles; done returns the text, the font's asset path and the colour to MainActivity.
 */
public class TextActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, TextWatcher {

    boolean firstOptionOff = true;
    boolean secondOptionOff = true;
    int firstDefaultValue = 0;
    /**
     * The paint flags the two options apply are underline for the first and fake bold for the
     * second; each default of 0 adds no flag.
     */
    int firstCheckedValue = Paint.UNDERLINE_TEXT_FLAG;
    int secondDefaultValue = 0;
    int secondCheckedValue = Paint.FAKE_BOLD_TEXT_FLAG;

    private TextView preview;
    /**
     * Holds the font's asset path, not a Typeface; the path is what done sends back.
     */
    private String typeface;
    private int color;
    private String[] colors;

    /**
     * Sets the first option's paint flag on the preview to value; the default when the box is off.
     */
    static void applyFirstOption(TextActivity activity, int defaultValue, int value) {
        // The mask always includes the option's flag, so the flag is cleared first and value
        // decides whether it comes back. With defaultValue 0, a value of UNDERLINE_TEXT_FLAG
        // underlines the preview and a value of 0 removes the underline; every other flag stays as
        // it was.
        activity.applyOption(defaultValue | activity.firstCheckedValue, value);
    }

    static void applySecondOption(TextActivity activity, int defaultValue, int value) {
        activity.applyOption(defaultValue | activity.secondCheckedValue, value);
    }

    private void applyOption(int mask, int value) {
        // & binds tighter than |, so this is (flags & ~mask) | value.
        preview.setPaintFlags(preview.getPaintFlags() & ~mask | value);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_activity);
        preview = (TextView) findViewById(R.id.textPreview);
        ((EditText) findViewById(R.id.editText)).addTextChangedListener(this);

        ColorAdapter colorAdapter = new ColorAdapter(this);
        colors = colorAdapter.colors;
        showGallery(R.id.fontGallery, new FontAdapter(this));
        showGallery(R.id.colorGallery, colorAdapter);
        showGallery(R.id.patternGallery, new PatternAdapter(this));
        // Before any pick, the first font and the first colour.
        setFont(FontAdapter.fontFamilies[0]);
        // colors is taken from the colour adapter, so a gallery position indexes the same list;
        // each entry has to be a string that Color.parseColor accepts.
        setColor(colors[0]);

        findViewById(R.id.firstOption).setOnClickListener(new FlagToggleListener(this));
        findViewById(R.id.secondOption).setOnClickListener(new SecondFlagToggleListener(this));
        findViewById(R.id.btn_done).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    private void showGallery(int id, SpinnerAdapter adapter) {
        Gallery gallery = (Gallery) findViewById(id);
        gallery.setAdapter(adapter);
        gallery.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the font and colour galleries are matched by id; any other gallery counts as the
        // pattern one. For that one, newDrawable gives the preview its own drawable built from the
        // cell's drawable, so the cell keeps its own instance.
        if (parent.getId() == R.id.fontGallery) {
            setFont(FontAdapter.fontFamilies[position]);
        } else if (parent.getId() == R.id.colorGallery) {
            setColor(colors[position]);
        } else {
            // The tapped cell shows the pattern, so its drawable goes behind the preview.
            preview.setBackground(((ImageView) view).getDrawable().getConstantState().newDrawable());
        }
    }

    private void setFont(String path) {
        typeface = path;
        preview.setTypeface(Typeface.createFromAsset(getAssets(), path));
    }

    private void setColor(String value) {
        color = Color.parseColor(value);
        preview.setTextColor(color);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_done) {
            setResult(RESULT_OK, new Intent().putExtra("text", preview.getText().toString())
                    .putExtra("textTypeface", typeface).putExtra("textColor", color));
        }
        // Cancel finishes without setting a result, so the caller gets RESULT_CANCELED and no
        // extras.
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Copies the edit box into the preview, which is where done reads the text from.
        preview.setText(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
