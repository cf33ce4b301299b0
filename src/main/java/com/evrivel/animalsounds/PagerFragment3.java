/*
 * Builds one pager page of tappable cards: each animal card plays its bundled sound clip, and two
 * more cards open store pages. onCreateView looks up each card in the page_3 layout and gives it a
 * click listener. The listener first runs the zoom_in_zoom_out animation on that card, then calls
 * the matching play method or launches a view intent. Every play method works through the single
 * mediaPlayer field: it releases the player held there, if any, then creates and starts a new one
 * for its raw resource, so one clip is held at a time. onPause and setUserVisibleHint release that
 * same player when the page stops being shown.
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

/**
 * Instances built through getInstance carry their arguments from creation, which matters because
 * Fragment only accepts setArguments before it is added and its state saved.
 */
public class PagerFragment3 extends Fragment {

    /**
     * The one player shared by every play method and both release hooks; it is null until the
     * first tap, and each play method replaces it with a fresh player after releasing the one held
     * before.
     */
    MediaPlayer mediaPlayer;

    /**
     * Packs the page position into a Bundle and sets it as the fragment's arguments, which the
     * framework restores when it recreates the fragment, unlike constructor parameters. For
     * example, getInstance(2) yields a fragment whose getArguments().getInt("pos") is 2.
     */
    public static Fragment getInstance(int position){
        Bundle bundle = new Bundle();
        // "pos" is the key under which the position must be read back from getArguments().
        bundle.putInt("pos", position);
        PagerFragment3 fragment = new PagerFragment3();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view to the
        // container itself; passing the container still lets the layout's root parameters resolve
        // against it.
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.page_3, container, false);

        // Each id must exist in page_3, since findViewById returns null for a missing id and the
        // setOnClickListener call below would then throw a NullPointerException.
        CardView henCardView = viewGroup.findViewById(R.id.hen_card);
        CardView sparrowCardView = viewGroup.findViewById(R.id.sparrow_card);
        CardView parrotCardView = viewGroup.findViewById(R.id.parrot_card);
        CardView peacockCardView = viewGroup.findViewById(R.id.peacock_card);
        CardView roosterCardView = viewGroup.findViewById(R.id.rooster_card);
        CardView pigeonCardView = viewGroup.findViewById(R.id.pigeon_card);
        CardView kingfisherCardView = viewGroup.findViewById(R.id.kingfisher_card);
        CardView asian_koelCardView = viewGroup.findViewById(R.id.asian_koel_card);
        CardView crowCardView = viewGroup.findViewById(R.id.crow_card);
        CardView duckCardView = viewGroup.findViewById(R.id.duck_card);
        CardView hawkCardView = viewGroup.findViewById(R.id.hawk_card);
        CardView owlCardView = viewGroup.findViewById(R.id.owl_card);
        CardView vultureView = viewGroup.findViewById(R.id.vulture_card);
        CardView gooseView = viewGroup.findViewById(R.id.goose_card);
        CardView wood_peckerView = viewGroup.findViewById(R.id.wood_pecker_card);
        CardView canaryView = viewGroup.findViewById(R.id.canary_card);
        CardView lapwingView = viewGroup.findViewById(R.id.lapwing_card);
        CardView meadowView = viewGroup.findViewById(R.id.meadow_card);
        CardView cardinalView = viewGroup.findViewById(R.id.cardinal_card);
        CardView finchView = viewGroup.findViewById(R.id.finch_card);
        CardView whip_poor_willView = viewGroup.findViewById(R.id.whip_poor_will_card);
        CardView nightingaleView = viewGroup.findViewById(R.id.nightingale_card);
        CardView batView = viewGroup.findViewById(R.id.bat_card);
        CardView cricketView = viewGroup.findViewById(R.id.cricket_card);
        // These last two cards open external pages instead of playing a sound.
        CardView rateUsCardView = viewGroup.findViewById(R.id.rate_us_card);
        CardView otherAppsCardView = viewGroup.findViewById(R.id.other_apps_card);

        // The anonymous listeners can read these local card variables because none is reassigned,
        // so each counts as effectively final.
        rateUsCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh animation is loaded from resources on every tap and started on the
                // tapped card; it runs alongside the intent launch rather than delaying it.
                rateUsCardView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                try {
                    // Tries the market: scheme first with this app's package name, so package x.y
                    // gives details?id=x.y, a URI that only an installed store app resolves.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + requireActivity().getPackageName())));
                } catch (ActivityNotFoundException exception) {
                    // When no app handles market: URIs, the same package name is appended to
                    // AppConfigs.SHARE_APP_BASE_URL to give a web URL that a browser can open.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(AppConfigs.SHARE_APP_BASE_URL
                                    + requireActivity().getPackageName())));
                }
            }
        });

        // Like the rate card, this one tries a store-specific launch first and falls back to a
        // generic view intent on ActivityNotFoundException.
        otherAppsCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otherAppsCardView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                try {
                    Intent appStoreIntent = new Intent(Intent.ACTION_VIEW);
                    appStoreIntent.setData(Uri.parse(AppConfigs.MORE_APPS_URL));
                    // setPackage pins the intent to the named store package, so if that app is
                    // missing, startActivity throws ActivityNotFoundException instead of offering
                    // other handlers.
                    appStoreIntent.setPackage("com.android.vending");
                    startActivity(appStoreIntent);
                } catch (ActivityNotFoundException exception) {
                    // The fallback sends the same MORE_APPS_URL with no package restriction, so
                    // any app that can view that URI may handle it.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(AppConfigs.MORE_APPS_URL)));
                }
            }
        });

        // Every animal card from here on follows one pattern: animate the tapped card, then call
        // the play method bound to its raw clip. Adding a card means adding its view lookup, its
        // listener and its play method together.
        henCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                henCardView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                // Playback starts right after the animation is started, so the sound and the zoom
                // begin on the same tap.
                playhen();
            }
        });

        sparrowCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sparrowCardView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                playsparrow();
            }
        });

        parrotCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parrotCardView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                playparrot();
            }
        });

        peacockCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                peacockCardView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                playpeacock();
            }
        });

        roosterCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roosterCardView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                playrooster();
            }
        });

        pigeonCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pigeonCardView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                playpigeon();
            }
        });

        kingfisherCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kingfisherCardView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                playkingfisher();
            }
        });

        asian_koelCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                asian_koelCardView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                playasian_koel();
            }
        });

        crowCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crowCardView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                playcrow();
            }
        });

        // A tap here while another clip is playing cuts that clip off, because playduck releases
        // the shared player before creating its own.
        duckCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                duckCardView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                playduck();
            }
        });

        hawkCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hawkCardView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                playhawk();
            }
        });

        owlCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                owlCardView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                playowl();
            }
        });

        // Tapping the same card twice restarts its clip from the beginning, since the second call
        // releases the first player and creates a new one.
        vultureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vultureView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                playvulture();
            }
        });

        gooseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gooseView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                playgoose();
            }
        });

        wood_peckerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wood_peckerView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                playwood_pecker();
            }
        });

        canaryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                canaryView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                playcanary();
            }
        });

        lapwingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lapwingView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                playlapwing();
            }
        });

        meadowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                meadowView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                playmeadow();
            }
        });

        cardinalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardinalView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                playcardinal();
            }
        });

        finchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finchView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                playfinch();
            }
        });

        whip_poor_willView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whip_poor_willView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                playwhip_poor_will();
            }
        });

        nightingaleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nightingaleView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                playnightingale();
            }
        });

        batView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                batView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                playbat();
            }
        });

        cricketView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cricketView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                playcricket();
            }
        });
        // The inflated root is returned unattached; the listeners set above stay with this view
        // hierarchy.
        return viewGroup;
    }

    /**
     * Releasing the previous player before creating the next keeps no more than one player held.
     * Tap hen, then sparrow: the hen player is released, which stops its clip, before the sparrow
     * player is created and started.
     */
    public void playhen(){
        if (mediaPlayer!=null){
            mediaPlayer.release();
        }
        // MediaPlayer.create returns a player that is already prepared, so start can follow
        // directly with no prepare call; the activity serves as the context for loading the raw
        // resource.
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.hen);
        mediaPlayer.start();
    }

    /**
     * Same release, create and start cycle as playhen, bound to R.raw.sparrow; the play methods
     * differ only in the raw resource they load.
     */
    public void playsparrow(){
        if (mediaPlayer!=null){
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.sparrow);
        mediaPlayer.start();
    }

    public void playparrot(){
        if (mediaPlayer!=null){
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.parrot);
        mediaPlayer.start();
    }

    public void playpeacock(){
        if (mediaPlayer!=null){
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.peacock);
        mediaPlayer.start();
    }

    public void playrooster(){
        if (mediaPlayer!=null){
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.rooster);
        mediaPlayer.start();
    }

    public void playpigeon(){
        if (mediaPlayer!=null){
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.pigeon);
        mediaPlayer.start();
    }

    public void playkingfisher(){
        if (mediaPlayer!=null){
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.kingfisher);
        mediaPlayer.start();
    }

    /**
     * The raw id must match a file name under res/raw, here asian_koel, because R.raw constants
     * are generated from those file names.
     */
    public void playasian_koel(){
        if (mediaPlayer!=null){
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.asian_koel);
        mediaPlayer.start();
    }

    public void playcrow(){
        if (mediaPlayer!=null){
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.crow);
        mediaPlayer.start();
    }

    public void playduck(){
        if (mediaPlayer!=null){
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.duck);
        mediaPlayer.start();
    }

    public void playhawk(){
        if (mediaPlayer!=null){
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.hawk);
        mediaPlayer.start();
    }

    public void playowl(){
        if (mediaPlayer!=null){
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.owl);
        mediaPlayer.start();
    }

    public void playvulture(){
        if (mediaPlayer!=null){
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.vulture);
        mediaPlayer.start();
    }

    public void playgoose(){
        if (mediaPlayer!=null){
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.goose);
        mediaPlayer.start();
    }

    public void playwood_pecker(){
        if (mediaPlayer!=null){
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.wood_pecker);
        mediaPlayer.start();
    }

    public void playcanary(){
        if (mediaPlayer!=null){
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.canary);
        mediaPlayer.start();
    }

    public void playlapwing(){
        if (mediaPlayer!=null){
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.lapwing);
        mediaPlayer.start();
    }

    public void playmeadow(){
        if (mediaPlayer!=null){
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.meadow);
        mediaPlayer.start();
    }

    public void playcardinal(){
        if (mediaPlayer!=null){
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.cardinal);
        mediaPlayer.start();
    }

    public void playfinch(){
        if (mediaPlayer!=null){
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.finch);
        mediaPlayer.start();
    }

    /**
     * No looping is set, so the clip plays once and ends by itself, while the player stays held in
     * the field until the next tap or a release hook.
     */
    public void playwhip_poor_will(){
        if (mediaPlayer!=null){
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.whip_poor_will);
        mediaPlayer.start();
    }

    public void playnightingale(){
        if (mediaPlayer!=null){
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.nightingale);
        mediaPlayer.start();
    }

    public void playbat(){
        if (mediaPlayer!=null){
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.bat);
        mediaPlayer.start();
    }

    /**
     * A clip started here sits in the same field that onPause and setUserVisibleHint release, so
     * either hook stops it.
     */
    public void playcricket(){
        if (mediaPlayer!=null){
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.cricket);
        mediaPlayer.start();
    }

    /**
     * Releasing here stops any clip when the host pauses, for example when the user leaves the
     * app, and frees the player's native resources.
     */
    @Override
    public void onPause() {
        // super.onPause runs first, because Fragment requires overridden lifecycle callbacks to
        // call through to the superclass.
        super.onPause();
        // The null check covers a pause before any card was tapped, when no player has been
        // created yet.
        if (mediaPlayer!=null){
            mediaPlayer.release();
        }
    }

    /**
     * When the hint reports that the page is hidden, a sound started on this page is released; a
     * true hint leaves the player untouched.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the hidden case acts here, and becoming visible again does not restart any clip.
        if (!isVisibleToUser){
            if (mediaPlayer!=null){
                mediaPlayer.release();
            }
        }
    }
}
