/*
 * Builds a page of animal cards: tapping a card pulses it with a zoom animation and plays that
 * animal's sound from a raw resource, and two extra cards open store pages. onCreateView inflates
 * page_2, looks up each card by id and attaches a click listener that starts the animation and
 * then calls the matching play method. All play methods share the single mediaPlayer field, and
 * each releases the previous player before creating and starting a new one, so a new tap cuts off
 * the sound already playing. onPause and setUserVisibleHint release the player when the fragment
 * pauses or its page is hidden. getInstance creates the fragment with its page position stored in
 * the arguments.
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
 * Sound playback goes through one MediaPlayer per instance, held in mediaPlayer and replaced on
 * every card tap.
 */
public class PagerFragment2 extends Fragment {

    /**
     * Null until the first card tap. After that it refers to the most recently created player,
     * which may already have been released by onPause, setUserVisibleHint or the next play call.
     */
    MediaPlayer mediaPlayer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to
        // container itself. Attaching it here as well would give the view two parents.
        ViewGroup rootview = (ViewGroup) inflater.inflate(R.layout.page_2, container, false);

        // The cards are final so the anonymous listeners below can capture them and animate the
        // card that was tapped. Each id must exist in page_2, otherwise findViewById returns null
        // and the setOnClickListener call on that card throws a NullPointerException.
        final CardView lioncard = rootview.findViewById(R.id.lion_card);
        final CardView deercard = rootview.findViewById(R.id.deer_card);
        final CardView elephantcard = rootview.findViewById(R.id.elephant_card);
        final CardView tigercard = rootview.findViewById(R.id.tiger_card);
        final CardView foxcard = rootview.findViewById(R.id.fox_card);
        final CardView penguincard = rootview.findViewById(R.id.penguin_card);
        final CardView wolfcard = rootview.findViewById(R.id.wolf_card);
        final CardView zebracard = rootview.findViewById(R.id.zebra_card);
        final CardView leopardcard = rootview.findViewById(R.id.leopard_card);
        final CardView snakecard = rootview.findViewById(R.id.snake_card);
        final CardView rhinoceroscard = rootview.findViewById(R.id.rhinoceros_card);
        final CardView alligatorcard = rootview.findViewById(R.id.alligator_card);
        final CardView coyotecard = rootview.findViewById(R.id.coyote_card);
        final CardView hippopotamuscard = rootview.findViewById(R.id.hippopotamus_card);
        final CardView prairie_dogcard = rootview.findViewById(R.id.prairie_dog_card);
        final CardView jaguarcard = rootview.findViewById(R.id.jaguar_card);
        final CardView squirrelcard = rootview.findViewById(R.id.squirrel_card);
        final CardView lemurcard = rootview.findViewById(R.id.lemur_card);
        final CardView sea_lioncard = rootview.findViewById(R.id.sea_lion_card);
        final CardView guinea_pigcard = rootview.findViewById(R.id.guinea_pig_card);
        final CardView lynxcard = rootview.findViewById(R.id.lynx_card);
        final CardView raccooncard = rootview.findViewById(R.id.raccoon_card);
        final CardView hyenacard = rootview.findViewById(R.id.hyena_card);
        final CardView frogcard = rootview.findViewById(R.id.frog_card);

        // These two cards open store pages instead of playing sounds and never touch mediaPlayer.
        final CardView rateusCard = rootview.findViewById(R.id.rate_us_card);
        final CardView otherappsCard = rootview.findViewById(R.id.other_apps_card);

        // The animation is started before the intent is fired, and it is loaded fresh from
        // R.anim.zoom_in_zoom_out on every click.
        rateusCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateusCard.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + requireActivity().getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    // The fallback appends the same package name directly to
                    // AppConfigs.SHARE_APP_BASE_URL with no separator, so that constant must
                    // already end where the package id belongs.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfigs.SHARE_APP_BASE_URL + requireActivity().getPackageName())));
                }
            }
        });

        otherappsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the rate card: animate first, then try the restricted intent and
                // fall back to an unrestricted one.
                otherappsCard.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(AppConfigs.MORE_APPS_URL));
                    // setPackage limits resolution to the app with package com.android.vending. If
                    // that app is not installed, startActivity throws ActivityNotFoundException
                    // even though other apps could open the URL.
                    intent.setPackage("com.android.vending");
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    // Without the package restriction, any app that handles MORE_APPS_URL can open
                    // it, such as a browser.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfigs.MORE_APPS_URL)));
                }
            }
        });

        // Every animal card repeats one pattern: animate the tapped card, then call that animal's
        // play method. Adding an animal needs a card id in page_2, a raw sound resource, a
        // listener here and a play method below.
        lioncard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The animation runs on the card view while playback is handled by the shared
                // player, so the two proceed independently.
                lioncard.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                playlion();
            }
        });

        deercard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deercard.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                playdeer();
            }
        });

        elephantcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                elephantcard.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                playelephant();
            }
        });

        tigercard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tigercard.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                playtiger();
            }
        });

        foxcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                foxcard.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                playfox();
            }
        });

        penguincard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                penguincard.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                playpenguin();
            }
        });

        wolfcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wolfcard.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                playwolf();
            }
        });

        zebracard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zebracard.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                playzebra();
            }
        });

        leopardcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leopardcard.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                playleopard();
            }
        });

        snakecard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snakecard.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                playsnake();
            }
        });

        rhinoceroscard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rhinoceroscard.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                playrhinoceros();
            }
        });

        alligatorcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alligatorcard.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                playalligator();
            }
        });

        coyotecard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coyotecard.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                playcoyote();
            }
        });

        hippopotamuscard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hippopotamuscard.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                // The listener names the exact play method, so a card id and its sound stay paired
                // only through this call. Pointing it at the wrong method plays another animal
                // without any error.
                playhippopotamus();
            }
        });

        prairie_dogcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prairie_dogcard.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                playprairie_dog();
            }
        });

        jaguarcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jaguarcard.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                playjaguar();
            }
        });

        squirrelcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                squirrelcard.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                playsquirrel();
            }
        });

        lemurcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lemurcard.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                playlemur();
            }
        });

        sea_lioncard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sea_lioncard.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                playsea_lion();
            }
        });

        guinea_pigcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guinea_pigcard.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                playguinea_pig();
            }
        });

        lynxcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lynxcard.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                playlynx();
            }
        });

        raccooncard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                raccooncard.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                playraccoon();
            }
        });

        hyenacard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hyenacard.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                playhyena();
            }
        });

        // Last animal listener. Its card is the last one looked up above, so the lookups and
        // listeners cover the same cards.
        frogcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frogcard.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_zoom_out));
                playfrog();
            }
        });

        // The returned root becomes the fragment's view. The listeners capture cards inside it, so
        // they live exactly as long as this view hierarchy.
        return rootview;
    }

    /**
     * Releasing before reassigning frees the previous player's native resources and stops its
     * sound, so rapid taps never stack overlapping players. MediaPlayer.create both loads
     * R.raw.lion and prepares the player, which is why start() can follow without a separate
     * prepare().
     */
    public void playlion(){
        if(mediaPlayer != null){
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.lion);
        mediaPlayer.start();
    }

    public void playdeer(){
        if(mediaPlayer != null){
            mediaPlayer.release();
        }
        // getActivity() returns null once the fragment is detached, so these methods are meant to
        // run from the card listeners while the page is attached.
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.deer);
        mediaPlayer.start();
    }

    public void playelephant(){
        if(mediaPlayer != null){
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.elephant);
        mediaPlayer.start();
    }

    public void playtiger(){
        if(mediaPlayer != null){
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.tiger);
        mediaPlayer.start();
    }

    public void playfox(){
        if(mediaPlayer != null){
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.fox);
        mediaPlayer.start();
    }

    public void playpenguin(){
        if(mediaPlayer != null){
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.penguin);
        mediaPlayer.start();
    }

    public void playwolf(){
        if(mediaPlayer != null){
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.wolf);
        mediaPlayer.start();
    }

    public void playzebra(){
        if(mediaPlayer != null){
            mediaPlayer.release();
        }
        // The release-create-start order matters: releasing after create would stop the new player
        // instead of the old one, because both would go through the same field.
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.zebra);
        mediaPlayer.start();
    }

    public void playleopard(){
        if(mediaPlayer != null){
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.leopard);
        mediaPlayer.start();
    }

    public void playsnake(){
        if(mediaPlayer != null){
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.snake);
        mediaPlayer.start();
    }

    public void playrhinoceros(){
        if(mediaPlayer != null){
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.rhinoceros);
        mediaPlayer.start();
    }

    public void playalligator(){
        if(mediaPlayer != null){
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.alligator);
        mediaPlayer.start();
    }

    public void playcoyote(){
        if(mediaPlayer != null){
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.coyote);
        mediaPlayer.start();
    }

    public void playhippopotamus(){
        if(mediaPlayer != null){
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.hippopotamus);
        mediaPlayer.start();
    }

    public void playprairie_dog(){
        if(mediaPlayer != null){
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.prairie_dog);
        mediaPlayer.start();
    }

    public void playjaguar(){
        if(mediaPlayer != null){
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.jaguar);
        mediaPlayer.start();
    }

    public void playsquirrel(){
        if(mediaPlayer != null){
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.squirrel);
        mediaPlayer.start();
    }

    public void playlemur(){
        if(mediaPlayer != null){
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.lemur);
        mediaPlayer.start();
    }

    public void playsea_lion(){
        if(mediaPlayer != null){
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.sea_lion);
        mediaPlayer.start();
    }

    public void playguinea_pig(){
        if(mediaPlayer != null){
            mediaPlayer.release();
        }
        // Resource names use underscores, as in guinea_pig, because Android resource identifiers
        // must be valid Java identifiers.
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.guinea_pig);
        mediaPlayer.start();
    }

    public void playlynx(){
        if(mediaPlayer != null){
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.lynx);
        mediaPlayer.start();
    }

    public void playraccoon(){
        if(mediaPlayer != null){
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.raccoon);
        mediaPlayer.start();
    }

    public void playhyena(){
        if(mediaPlayer != null){
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.hyena);
        mediaPlayer.start();
    }

    public void playfrog(){
        if(mediaPlayer != null){
            mediaPlayer.release();
        }
        // The previous player is released even when it plays the same animal, so tapping the frog
        // card twice restarts the sound from the beginning rather than layering a second copy.
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.frog);
        mediaPlayer.start();
    }

    /**
     * Pager adapters call this when the page's visibility changes. When isVisibleToUser is false,
     * for example after swiping to another page, the current sound is released so it does not keep
     * playing off screen. Becoming visible again starts nothing; a new tap is needed.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the hide transition matters here. A true value passes through to super with no
        // change to playback.
        if (!isVisibleToUser) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        }
    }

    /**
     * Runs whenever the fragment pauses, for instance when the app moves to the background, so
     * sound stops with the screen. super.onPause() must be called, or the fragment framework
     * throws SuperNotCalledException.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    /**
     * Page factory that stores position under the key "pos" in an arguments Bundle. The framework
     * keeps that Bundle across fragment re-creation, which constructor parameters would not
     * survive. For example, getInstance(1) yields a fragment whose getArguments().getInt("pos") is
     * 1.
     */
    public static Fragment getInstance(int position){
        Bundle args = new Bundle();
        args.putInt("pos", position);
        PagerFragment2 f = new PagerFragment2();
        // setArguments must run before the fragment is attached, which holds here because the
        // fragment is still new and unattached.
        f.setArguments(args);
        return f;
    }
}
