/*
 * Shows one pager page of animal cards plus "rate us" and "other apps" cards, and plays the
 * matching sound when an animal card is tapped. Every tap first runs the shared zoom animation on
 * the tapped card, then calls that animal's play method. All play methods share one MediaPlayer
 * field: each releases the old player before it creates and starts a new one, so only one sound
 * plays at a time. The player is also released when the fragment pauses or when the pager reports
 * the page as no longer visible.
 */
package com.evrivel.animalsounds;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

public class PagerFragment1 extends Fragment {

    /**
     * Holds the most recently created player. It is null until the first animal tap and is
     * replaced on each later tap.
     */
    MediaPlayer mediaPlayer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        ViewGroup viewGroup = (ViewGroup) inflater
                .inflate(R.layout.page_1, container, false);

        CardView dog = viewGroup.findViewById(R.id.dog_card);
        CardView cat = viewGroup.findViewById(R.id.cat_card);
        CardView horse = viewGroup.findViewById(R.id.horse_card);
        CardView pig = viewGroup.findViewById(R.id.pig_card);
        CardView cow = viewGroup.findViewById(R.id.cow_card);
        CardView monkey = viewGroup.findViewById(R.id.monkey_card);
        CardView donkey = viewGroup.findViewById(R.id.donkey_card);
        CardView goat = viewGroup.findViewById(R.id.goat_card);
        CardView sheep = viewGroup.findViewById(R.id.sheep_card);
        CardView camel = viewGroup.findViewById(R.id.camel_card);
        // These two cards open Play Store pages instead of playing a sound.
        CardView rateUs = viewGroup.findViewById(R.id.rate_us_card);
        CardView otherApps = viewGroup.findViewById(R.id.other_apps_card);

        rateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The animation is loaded again on each tap and runs on the card itself, so a
                // repeated tap restarts it.
                rateUs.startAnimation(AnimationUtils.loadAnimation(getActivity(),R.anim.zoom_in_zoom_out));
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + requireActivity().getPackageName())));
                } catch (ActivityNotFoundException anfe) { // Play Store app not
                    // available, open the
                    // web page instead
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(AppConfigs.SHARE_APP_BASE_URL + requireActivity().getPackageName())));
                }
            }
        });

        otherApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otherApps.startAnimation(AnimationUtils.loadAnimation(getActivity(),R.anim.zoom_in_zoom_out));
                try {
                    Intent gotoPlayStoreIntent = new Intent(Intent.ACTION_VIEW);
                    gotoPlayStoreIntent.setData(Uri.parse(AppConfigs.MORE_APPS_URL));
                    // Limiting the intent to the Play Store package makes startActivity throw when
                    // that app is missing. The catch then opens the same URL with no package set,
                    // so a browser can handle it.
                    gotoPlayStoreIntent.setPackage("com.android.vending");
                    startActivity(gotoPlayStoreIntent);
                } catch (ActivityNotFoundException anfe) { // Play Store app not
                    // available, open the
                    // web page instead
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfigs.MORE_APPS_URL)));
                }
            }
        });

        // Each animal card uses the same pattern: start the animation, then call its own play
        // method. Adding an animal needs a card id in page_1, a raw sound resource and a play
        // method.
        dog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dog.startAnimation(AnimationUtils.loadAnimation(getActivity(),R.anim.zoom_in_zoom_out));
                // The sound starts right away, so it overlaps the animation rather than waiting
                // for it to finish.
                playdog();
            }
        });

        cat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                cat.startAnimation(AnimationUtils.loadAnimation(getActivity(),R.anim.zoom_in_zoom_out));
                playcat();
            }
        });

        horse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                horse.startAnimation(AnimationUtils.loadAnimation(getActivity(),R.anim.zoom_in_zoom_out));
                playhorse();
            }
        });

        pig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pig.startAnimation(AnimationUtils.loadAnimation(getActivity(),R.anim.zoom_in_zoom_out));
                playpig();
            }
        });

        cow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                cow.startAnimation(AnimationUtils.loadAnimation(getActivity(),R.anim.zoom_in_zoom_out));
                playcow();
            }
        });

        monkey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                monkey.startAnimation(AnimationUtils.loadAnimation(getActivity(),R.anim.zoom_in_zoom_out));
                playmonkey();
            }
        });

        donkey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                donkey.startAnimation(AnimationUtils.loadAnimation(getActivity(),R.anim.zoom_in_zoom_out));
                playdonkey();
            }
        });

        goat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                goat.startAnimation(AnimationUtils.loadAnimation(getActivity(),R.anim.zoom_in_zoom_out));
                playgoat();
            }
        });

        sheep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sheep.startAnimation(AnimationUtils.loadAnimation(getActivity(),R.anim.zoom_in_zoom_out));
                playsheep();
            }
        });

        camel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                camel.startAnimation(AnimationUtils.loadAnimation(getActivity(),R.anim.zoom_in_zoom_out));
                playcamel();
            }
        });
        return viewGroup;
    }

    /**
     * Releasing the previous player frees its native resources and stops any sound still playing,
     * so rapid taps never stack sounds. MediaPlayer.create returns a player that is already
     * prepared, which is why start can follow it directly.
     */
    public void playdog()
    {
        if (mediaPlayer != null){
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.dog);
        mediaPlayer.start();
    }

    /**
     * Works like playdog. The nine play methods after it differ only in the raw resource passed to
     * MediaPlayer.create.
     */
    public void playcat()
    {
        if (mediaPlayer != null){
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.cat);
        mediaPlayer.start();
    }
    public void playhorse()
    {
        if (mediaPlayer != null){
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.horse);
        mediaPlayer.start();
    }
    public void playpig()
    {
        if (mediaPlayer != null){
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.pig);
        mediaPlayer.start();
    }
    public void playcow()
    {
        if (mediaPlayer != null){
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.cow);
        mediaPlayer.start();
    }
    public void playmonkey()
    {
        if (mediaPlayer != null){
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.monkey);
        mediaPlayer.start();
    }
    public void playdonkey()
    {
        if (mediaPlayer != null){
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.donkey);
        mediaPlayer.start();
    }
    public void playgoat()
    {
        if (mediaPlayer != null){
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.goat);
        mediaPlayer.start();
    }
    public void playsheep()
    {
        if (mediaPlayer != null){
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.sheep);
        mediaPlayer.start();
    }
    public void playcamel()
    {
        if (mediaPlayer != null){
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.camel);
        mediaPlayer.start();
    }

    /**
     * Releasing here stops the sound when the fragment leaves the foreground, for example when the
     * screen turns off or another activity opens.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    /**
     * The pager calls this when the page is swiped in or out. Only the false case acts: it
     * releases the player so a sound does not keep playing on a page that is off screen.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser)
        {
            if (mediaPlayer != null){
                mediaPlayer.release();
            }
        }
    }

    /**
     * Builds a new fragment whose position is stored under the key "pos" in its arguments bundle.
     * For example, getInstance(2) gives a fragment whose arguments hold pos=2. Arguments, unlike
     * constructor parameters, are kept when the framework recreates the fragment.
     */
    public static Fragment getInstance(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("pos", position);
        Fragment frag = new PagerFragment1();
        frag.setArguments(bundle);
        return frag;
    }
}
