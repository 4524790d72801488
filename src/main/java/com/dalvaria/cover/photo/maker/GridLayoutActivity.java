package com.dalvaria.cover.photo.maker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * Shows the templates in a grid; a tap returns its position as the int extra "result", which
 * MainActivity's request 4 turns into the canvas background.
 */
public class GridLayoutActivity extends Activity implements AdapterView.OnItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grid_layout_activity);
        GridView grid = (GridView) findViewById(R.id.templateGrid);
        grid.setAdapter(new TemplateAdapter(this));
        grid.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position follows TemplateAdapter's order. Leaving by back sets no result, so the caller
        // gets RESULT_CANCELED with no extra.
        setResult(RESULT_OK, new Intent().putExtra("result", position));
        finish();
    }
}
