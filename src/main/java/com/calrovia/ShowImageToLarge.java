/*
 * Opens one design at full size: it reads the image address from the intent's "Image" extra and
 * has Picasso load it into the layout's only ImageView, with a placeholder drawable shown until
 * the download ends.
 */
package com.calrovia;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Shows one design large. The card that opens it puts the design's address in the "Image" extra.
 */
public class ShowImageToLarge extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, or the lookup below would find no imageView.
        setContentView(R.layout.show_image_to_large);

        ImageView Imageshow = findViewById(R.id.imageView);
        Picasso.with(this)
                .load(getIntent().getStringExtra("Image"))
                .placeholder(R.drawable.image)
                .into(Imageshow);
    }
}
