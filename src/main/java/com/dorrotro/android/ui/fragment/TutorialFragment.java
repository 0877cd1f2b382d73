/*
 * Builds one tutorial page from three resource ids kept in the fragment's arguments. newInstance
 * stores the ids, and onCreateView inflates the layout and sets the image, title and description
 * from them. Keeping them in arguments lets the page be rebuilt when the fragment is recreated.
 */
package com.dorrotro.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorrotro.android.R;

/**
 * A page of the tutorial (TutorialAdapter): a picture, a title and a description.
 */
public class TutorialFragment extends Fragment {

    private static final String ARGUMENT_TITLE = "title";
    private static final String ARGUMENT_DESCRIPTION = "description";
    private static final String ARGUMENT_IMAGE = "image";

    /**
     * All three ints are resource ids: two string resources and one drawable.
     */
    public static TutorialFragment newInstance(int title, int description, int image) {
        TutorialFragment fragment = new TutorialFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(ARGUMENT_TITLE, title);
        arguments.putInt(ARGUMENT_DESCRIPTION, description);
        arguments.putInt(ARGUMENT_IMAGE, image);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireArguments below throws IllegalStateException if the fragment was made without the
        // bundle that newInstance sets.
        View view = inflater.inflate(R.layout.fragment_tutorial, container, false);
        ((ImageView) view.findViewById(R.id.tutorial_image)).setImageResource(requireArguments().getInt(ARGUMENT_IMAGE));
        ((TextView) view.findViewById(R.id.tutorial_title)).setText(requireArguments().getInt(ARGUMENT_TITLE));
        ((TextView) view.findViewById(R.id.tutorial_description)).setText(requireArguments().getInt(ARGUMENT_DESCRIPTION));
        return view;
    }
}
