/*
 * Static drawing routines for the café screen, called with a Graphics each frame, reading station
 * state, customer queues and upgrade levels from the shared static fields. The key icons blink to
 * a live variant whenever a station needs the player: a waiting customer at a lab queue head, an
 * empty pastry tray, or a coffee machine in state 2. The painters that place stations also fill in
 * any touch rectangle entry still holding -1 on first draw, and paintTouchKeys and the tap
 * handling then rely on those rectangles. The coffee painters also write screen coordinates back
 * into the Animal objects they draw, so these methods move data as well as draw.
 */
package TalriTia.Pet.Vet;

import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import java.awt.event.ActionListener;

// Static drawing routines for the counter, the touch keys, the key icons, the pastry stations,
// the coffee machines, the oven and the trays, plus the shared images, positions and station state they use.
public class Game implements ActionListener {

  public static Image imgBar, imgBarBase, imgRegister,imgCounterRight,imgCounterTop;
  public static Image imgPastryTray, imgPastryTray2, imgPastryTray3;
  public static Image ovenMain_busy, ovenMain_phone;
  /**
   * Painted only while a stereo upgrade is owned; see paintCafeFg.
   */
  public static ParSys partNotes; //particle system for music notes

  public static int fieldPX, fieldPY, fieldPW, fieldPH; //field position
  /**
   * Indexed by fixed slot: 1 to 3 are lab queues, 4, 7 and 10 pastry trays, 5 the oven, 6, 9 and
   * 11 coffee machines, and 8 the front checkout icon; a null slot means that station is absent
   * and is skipped everywhere.
   */
  public static Station[] stations; //stations list (finite number)
  public static Vector petgave; //animals 
  /**
   * Queue i belongs to station i+1, both in paintKeyIconsBack and in the tray icon lookup in
   * paintTrays.
   */
  public static Vector customerQueues[]; //customer queues
  /**
   * Slot 1 picks the oven image, slot 2 the coffee machine frames and slot 3 the stereo, where 0
   * means none.
   */
  public static int currentUpgradeLevel[];
  public static Image[] imgOven, imgAnimal; //oven images by upgrade level, animal images by type
  public static Image[] imgCoffeeMachines1,imgCoffeeMachines2, imgCoffeeMachines3,imgStereo;

  //icon positions and touch areas
  public static int[] keyIconPx, keyIconPy, TouchPx, TouchPy, touchWidth, touchHeight;

  /**
   * Frame counter for the coffee machines, cycling 0 to 39; values below 20 and 20 and up select
   * the two halves of each two-frame animation.
   */
  static int time;

  public static void paintCafeFg(Graphics g) {
	      //DRAW THE COUNTER CONTAINER
	      int clipx = 0, clipy = 0;
	      g.setClip(clipx, clipy, Control.SCREEN_WIDTH, Control.SCREEN_HEIGHT);
	      // Counter top sits at 148/320 of the screen height, so on a 320-pixel screen it starts
	      // at y=148 and on 480 at y=222.
	      int counterPos=Control.SCREEN_HEIGHT * 148 / 320; // when increased, register and all products are pushed toward bottom 
	      g.drawImage(imgCounterTop, Control.SCREEN_WIDTH, counterPos, Graphics.RIGHT | Graphics.TOP);
	      g.drawImage(imgCounterRight, Control.SCREEN_WIDTH, counterPos+imgCounterTop.getHeight(), Graphics.RIGHT | Graphics.TOP);
	      // The register is anchored bottom-right at the counter's right edge width, so it sits
	      // left of the right counter piece, resting on the top's lower edge.
	      g.drawImage(imgRegister, imgCounterRight.getWidth(), counterPos+imgCounterTop.getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
	      int stereoIndex=currentUpgradeLevel[3];
	      // Level 0 means no stereo; level n draws imgStereo[n-1], so level 1 uses the first
	      // image, and only then are the music notes painted.
	      if (stereoIndex>0){
	    	  g.drawImage(imgStereo[stereoIndex-1], Control.SCREEN_WIDTH - Control.TILE_SIZE*3/4, counterPos+imgCounterTop.getHeight()-imgCounterTop.getHeight()/5, Graphics.HCENTER | Graphics.BOTTOM);
	    	  partNotes.paintParticles(g, 0, 0, 0, 0);
	      }

	    }

  public static void paintTouchKeys(Graphics g) {
     g.setColor(0xffff);
     // Starts at 1, so index 0 of the touch arrays is never outlined.
     for (int i = 1; i < TouchPx.length; i++) {
	     int w = touchWidth[i];
	     int h = touchHeight[i];
	     int pX = TouchPx[i];
	     int pY = TouchPy[i];
	     g.drawRect(pX,pY,w,h);
      }
    }

  public static void paintKeyIconOven(Graphics g) {
     // Never set true here, so the oven key always shows its plain icon.
     boolean isLive = false;
	  //paint cooker button
	     g.drawImage(isLive ? Station.queueIconsLive[5] : Station.queueIcons[5], keyIconPx[5], keyIconPy[5], Graphics.HCENTER | Graphics.VCENTER);
 }

  public static void paintKeyIconsFront(Graphics g) {
	    	  //paint front checkout button
	     g.drawImage(Station.queueIcons[8], keyIconPx[8], keyIconPy[8], Graphics.HCENTER | Graphics.VCENTER);

  }

  public static void paintKeyIconsBack(Graphics g) {
	  boolean isLive;
	     //paint lab button
	  if (stations[1] != null) {
		  Customer c;
		     if (customerQueues[0].size() == 0) c = null;
		     else c = (Customer) customerQueues[0].firstElement();
		     // The icon goes live when the queue's head customer is at position 0 and its animal
		     // has no order yet; the bit 0x100 test makes it blink, live for 256 consecutive
		     // thisTime values and plain for the next 256.
		     if (c != null && c.position == 0 && c.animal.order == null && (Control.thisTime & 0x100) == 0) isLive = true;
		     else isLive=false;
		     g.drawImage(isLive ? Station.queueIconsLive[1] : Station.queueIcons[1], keyIconPx[1], keyIconPy[1], Graphics.HCENTER | Graphics.VCENTER);
	     }
	     //paint lab button
	  if (stations[2] != null) {
		  	Customer c;
		     if (customerQueues[1].size() == 0) c = null;
		     else c = (Customer) customerQueues[1].firstElement();
		     if (c != null && c.position == 0 && c.animal.order == null && (Control.thisTime & 0x100) == 0) isLive = true;
		     else isLive=false;
		     g.drawImage(isLive ? Station.queueIconsLive[2] : Station.queueIcons[2], keyIconPx[2], keyIconPy[2], Graphics.HCENTER | Graphics.VCENTER);
	     }
	     //paint lab button
	  if (stations[3] != null) {
		  	Customer c;
		     if (customerQueues[2].size() == 0) c = null;
		     else c = (Customer) customerQueues[2].firstElement();
		     if (c != null && c.position == 0 && c.animal.order == null && (Control.thisTime & 0x100) == 0) isLive = true;
		     else isLive=false;
		     g.drawImage(isLive ? Station.queueIconsLive[3] : Station.queueIcons[3], keyIconPx[3], keyIconPy[3], Graphics.HCENTER | Graphics.VCENTER);
	     }
	     //paint pastry type1 button			    
	    if (stations[4] != null) {
		      	// Pastry keys blink while the tray is empty (inventory 0), prompting a refill.
		      	if (stations[4].inventory == 0 && (Control.thisTime & 0x100) == 0) isLive = true;
		      	else isLive=false;
		      	g.drawImage(isLive ? Station.queueIconsLive[4] : Station.queueIcons[4], keyIconPx[4], keyIconPy[4], Graphics.HCENTER | Graphics.VCENTER);
		    } 
	     //paint pastry type2 button			    
	    if (stations[7] != null) {
		      	if (stations[7].inventory == 0 && (Control.thisTime & 0x100) == 0) isLive = true;
		      	else isLive=false;
		      	g.drawImage(isLive ? Station.queueIconsLive[7] : Station.queueIcons[7], keyIconPx[7], keyIconPy[7], Graphics.HCENTER | Graphics.VCENTER);
		    } 
	     //paint pastry type3 button			    
	    if (stations[10] != null) {
		      	if (stations[10].inventory == 0 && (Control.thisTime & 0x100) == 0) isLive = true;
		      	else isLive=false;
		      	g.drawImage(isLive ? Station.queueIconsLive[10] : Station.queueIcons[10], keyIconPx[10], keyIconPy[10], Graphics.HCENTER | Graphics.VCENTER);
		    } 
	     //paint coffee machine button        
	    if (stations[6] != null) {
		    	// Coffee keys blink while the machine is in state 2, which paintCoffeeMachines
		    	// draws as finished with the animal still standing in it.
		    	if (stations[6].state == 2 && (Control.thisTime & 0x100) == 0) isLive = true;
		      	else isLive=false;
		      	g.drawImage(isLive ? Station.queueIconsLive[6] : Station.queueIcons[6], keyIconPx[6], keyIconPy[6], Graphics.HCENTER | Graphics.VCENTER);
		    }	     
	     //paint coffee machine button        
	    if (stations[9] != null) {
		    	if (stations[9].state == 2 && (Control.thisTime & 0x100) == 0) isLive = true;
		      	else isLive=false;
		      	g.drawImage(isLive ? Station.queueIconsLive[9] : Station.queueIcons[9], keyIconPx[9], keyIconPy[9], Graphics.HCENTER | Graphics.VCENTER);
		    }	     
	     //paint coffee machine button        
	    if (stations[11] != null) {
		    	if (stations[11].state == 2 && (Control.thisTime & 0x100) == 0) isLive = true;
		      	else isLive=false;
		      	g.drawImage(isLive ? Station.queueIconsLive[11] : Station.queueIcons[11], keyIconPx[11], keyIconPy[11], Graphics.HCENTER | Graphics.VCENTER);
		    }	     
 }

public static void paintPastryStations(Graphics g) {
    //PAINT PASTRY TYPE1 TRAY
   if (stations[4] != null){
 	  int x=0;
		 // Tray rows are placed by screen-height fractions (175, 215 and 245 out of 320), and each
		 // tray image is lifted by 10/240 of the screen width to give baseY.
		 int y=Control.SCREEN_HEIGHT * 175 / 320;
		 int baseY=y-Control.SCREEN_WIDTH * 10 / 240;
		//touch area : act like bounding box
		 if (TouchPx[4] == -1) TouchPx[4] = x;
		 if (TouchPy[4] == -1) TouchPy[4] = baseY;
		 // The touch box is one tile wider than the tray image, so taps just right of the art
		 // still hit it.
		 if (touchWidth[4] == -1) touchWidth[4] = imgPastryTray.getWidth()+Control.TILE_SIZE;
		 if (touchHeight[4] == -1) touchHeight[4] = imgPastryTray.getHeight();

   g.drawImage(imgPastryTray,x,baseY,Graphics.TOP|Graphics.LEFT);
   // The empty bar base is drawn first; the full bar image is then painted through a clip so only
   // its lower part shows.
   g.drawImage(imgBarBase,0,baseY,Graphics.TOP|Graphics.LEFT);
	 // Pixels per inventory unit, in integer steps: a 60-pixel bar with inventoryMax 4 gives
	 // 6000/4/100 = 15.
	 int volumeFillRatio=imgBarBase.getHeight()*100/stations[4].inventoryMax/100;
	 // Filled height: with 15 pixels per unit and inventory 3, h = 45.
	 int h=volumeFillRatio*100*stations[4].inventory/100;
	 // Clip starts h pixels above the bar bottom, so with a 60-pixel bar and h = 45 only the
	 // bottom 45 pixels of the full bar appear over the base.
	 g.setClip(0,imgBarBase.getHeight()-h+baseY,Control.SCREEN_WIDTH, imgBarBase.getHeight());
   g.drawImage(imgBar,0,y-Control.SCREEN_WIDTH * 10 / 240,Graphics.TOP|Graphics.LEFT);
	 // Restore the full-screen clip so later drawing is not cut to the bar.
	 g.setClip(0,0,Control.SCREEN_WIDTH, Control.SCREEN_HEIGHT);

   }
    //PAINT PASTRY TYPE2 TRAY
   if (stations[7] != null){
 	  // The second and third trays are shifted left by an eighth and a quarter of the second
 	  // tray's width, partly off screen.
 	  int x=0-imgPastryTray2.getWidth()/8;
	 	 int y=Control.SCREEN_HEIGHT * 215 / 320;
		 int baseY=y-Control.SCREEN_WIDTH * 10 / 240;
	 	
		//touch area : act like bounding box
		 if (TouchPx[7] == -1) TouchPx[7] = x;
		 if (TouchPy[7] == -1) TouchPy[7] = baseY;
		 if (touchWidth[7] == -1) touchWidth[7] = imgPastryTray2.getWidth()+Control.TILE_SIZE;
		 if (touchHeight[7] == -1) touchHeight[7] = imgPastryTray2.getHeight();
	   g.drawImage(imgPastryTray2,x,y-Control.SCREEN_WIDTH*10/240,Graphics.TOP|Graphics.LEFT);
	   g.drawImage(imgBarBase,0,baseY,Graphics.TOP|Graphics.LEFT);
 	 int volumeFillRatio=imgBarBase.getHeight()*100/stations[7].inventoryMax/100;
	 int h=volumeFillRatio*100*stations[7].inventory/100;
	 g.setClip(0,imgBarBase.getHeight()-h+baseY,Control.SCREEN_WIDTH, imgBarBase.getHeight());
	   g.drawImage(imgBar,0,y-Control.SCREEN_WIDTH * 10 / 240,Graphics.TOP|Graphics.LEFT);
	 g.setClip(0,0,Control.SCREEN_WIDTH, Control.SCREEN_HEIGHT);
  }

   if (stations[10] != null){
 	  int x=0-imgPastryTray2.getWidth()/4;
	
	 	 int y=Control.SCREEN_HEIGHT * 245 / 320;
		 int baseY=y-Control.SCREEN_WIDTH * 10 / 240;		
		 //touch area : act like bounding box
		 if (TouchPx[10] == -1) TouchPx[10] = x;
		 if (TouchPy[10] == -1) TouchPy[10] = baseY;
		 // Width and height come from the third tray image while the x offset above is taken from
		 // the second tray image.
		 if (touchWidth[10] == -1) touchWidth[10] = imgPastryTray3.getWidth()+Control.TILE_SIZE;
		 if (touchHeight[10] == -1) touchHeight[10] = imgPastryTray3.getHeight();
	   g.drawImage(imgPastryTray3,x,y-Control.SCREEN_WIDTH*10/240,Graphics.TOP|Graphics.LEFT);   
	   g.drawImage(imgBarBase,0,baseY,Graphics.TOP|Graphics.LEFT);

 	 int volumeFillRatio=imgBarBase.getHeight()*100/stations[10].inventoryMax/100;
	 int h=volumeFillRatio*100*stations[10].inventory/100;

 	 g.setClip(0,imgBarBase.getHeight()-h+baseY,Control.SCREEN_WIDTH, imgBarBase.getHeight());
      g.drawImage(imgBar,0,y-Control.SCREEN_WIDTH * 10 / 240,Graphics.TOP|Graphics.LEFT);
 	 g.setClip(0,0,Control.SCREEN_WIDTH, Control.SCREEN_HEIGHT);
  }
}


public static void paintCoffeeMachines(Graphics g) {
     // Advances once per call, so animation speed depends on how often this is called per frame.
     time++;
     int x,y;
     if (time >= 40) time = 0;
 	  //paint coffee1 machine
    if (stations[6] != null){
		 x=Control.SCREEN_WIDTH * 196 / 240;
		 y=Control.SCREEN_HEIGHT * 160 / 320;
		 //touch area : act like bounding box
		 if (TouchPx[6] == -1) TouchPx[6] = x;
		 if (TouchPy[6] == -1) TouchPy[6] = y;
		 // Coffee machine 1 frames come in pairs per upgrade level: index level*2 is the base and
		 // level*2+1 the alternate frame.
		 if (touchWidth[6] == -1) touchWidth[6] = imgCoffeeMachines1[currentUpgradeLevel[2]*2].getWidth();
		 if (touchHeight[6] == -1) touchHeight[6] = imgCoffeeMachines1[currentUpgradeLevel[2]*2].getHeight();
	 g.drawImage(imgCoffeeMachines1[currentUpgradeLevel[2]*2],x,y,Graphics.TOP|Graphics.LEFT);
      int state=stations[6].state;
      if (state==1){
            // State 1 flashes the alternate frame over the base during the first 20 of every 40
            // calls.
            if (time < 20) g.drawImage(imgCoffeeMachines1[currentUpgradeLevel[2]*2+1],x,y,Graphics.TOP|Graphics.LEFT);
          	Animal a=null;
          	// Finds the animal whose cid matches the station's animIndex; the loop leaves a at the
          	// match, or at the last element examined if none matches.
          	for (int ki=0; ki<petgave.size(); ki++){
        		a=(Animal)petgave.elementAt(ki);
        		if (a.cid==stations[6].animIndex)
        			break;
        	}        	
            // Only the animal's position is updated in state 1 (placed 15 pixels in and at half
            // the machine height), and the animal is not drawn here.
            a.x=x+15; a.y=imgCoffeeMachines1[0].getHeight()/2+y;
      } else if (state==2){
          	Animal a=null;
          	for (int ki=0; ki<petgave.size(); ki++){
        		a=(Animal)petgave.elementAt(ki);
        		if (a.cid==stations[6].animIndex)
        			break;
        	}        	
                a.x=x; a.y=imgCoffeeMachines1[0].getHeight()/2+y;
                // In state 2 the animal is drawn with its bottom at half the machine's height,
                // standing at the machine.
                g.drawImage(imgAnimal[a.type],x,imgCoffeeMachines1[0].getHeight()/2+y,Graphics.LEFT|Graphics.BOTTOM);
      }
	}	  
	  //paint coffee 2 machine
      if (stations[9] != null){
    		x=Control.SCREEN_WIDTH * 203 / 240;
    		y=Control.SCREEN_HEIGHT * 210 / 320-Control.TILE_SIZE/2;
 		 //touch area : act like bounding box
 		 if (TouchPx[9] == -1) TouchPx[9] = x;
 		 if (TouchPy[9] == -1) TouchPy[9] = y;
 		 if (touchWidth[9] == -1) touchWidth[9] = imgCoffeeMachines1[currentUpgradeLevel[2]*2].getWidth();
 		 // Touch width uses machine 1's current frame, while height uses machine 2's index 14
 		 // image.
 		 if (touchHeight[9] == -1) touchHeight[9] = imgCoffeeMachines2[14].getHeight();
          // Machine 2's base image is chosen by upgrade level: 14 at level 3, 13 at levels 1 and
          // 2, 12 otherwise.
          if (currentUpgradeLevel[2]==3)
 	    	  g.drawImage(imgCoffeeMachines2[14],x,y,Graphics.TOP|Graphics.LEFT);
    	     else if (currentUpgradeLevel[2]==2 || currentUpgradeLevel[2]==1 )
 	    	  g.drawImage(imgCoffeeMachines2[13],x,y,Graphics.TOP|Graphics.LEFT);
    	      else
    			 g.drawImage(imgCoffeeMachines2[12],x,y,Graphics.TOP|Graphics.LEFT);
          int state=stations[9].state;
          if (state==1){
            	Animal a=null;
              	for (int ki=0; ki<petgave.size(); ki++){
            		a=(Animal)petgave.elementAt(ki);
            		if (a.cid==stations[9].animIndex)
            			break;
            	}        	
            	a.x=x; a.y=imgCoffeeMachines2[0].getHeight()/2+y;
   			    // The animal is drawn before the machine overlay, so the machine frame covers it.
   			    g.drawImage(imgAnimal[a.type],x,imgCoffeeMachines2[0].getHeight()/2+y,Graphics.LEFT|Graphics.VCENTER);

                // Machine 2 has three frames per level at level*3, level*3+1 and level*3+2; state
                // 1 alternates the first two every 20 calls, and states 2 and idle both use the
                // third.
                if (time < 20)g.drawImage(imgCoffeeMachines2[currentUpgradeLevel[2]*3],x,y,Graphics.TOP|Graphics.LEFT);
                else g.drawImage(imgCoffeeMachines2[currentUpgradeLevel[2]*3+1],x,y,Graphics.TOP|Graphics.LEFT);
          } else if (state==2){
              	Animal a=null;
              	for (int ki=0; ki<petgave.size(); ki++){
            		a=(Animal)petgave.elementAt(ki);
            		if (a.cid==stations[9].animIndex)
            			break;
            	}        	
                a.x=x; a.y=imgCoffeeMachines2[0].getHeight()/2+y;
       			g.drawImage(imgAnimal[a.type],x,imgCoffeeMachines2[0].getHeight()/2+y,Graphics.LEFT|Graphics.VCENTER);
                g.drawImage(imgCoffeeMachines2[currentUpgradeLevel[2]*3+2],x,y,Graphics.TOP|Graphics.LEFT);
          } else g.drawImage(imgCoffeeMachines2[currentUpgradeLevel[2]*3+2],x,y,Graphics.TOP|Graphics.LEFT);
      }

      //paint coffee machine 3
      if (stations[11] != null){
    		x=Control.SCREEN_WIDTH * 201 / 240;
    		y=Control.SCREEN_HEIGHT * 243 / 320;   		
 		 //touch area : act like bounding box
 		 if (TouchPx[11] == -1) TouchPx[11] = x;
 		 if (TouchPy[11] == -1) TouchPy[11] = y;
 		 if (touchWidth[11] == -1) touchWidth[11] = imgCoffeeMachines1[currentUpgradeLevel[2]*2].getWidth();
 		 if (touchHeight[11] == -1) touchHeight[11] = imgCoffeeMachines2[11].getHeight();
          // Machine 3 uses image 11 as base at upgrade level 3 and image 9 at every other level.
          if (currentUpgradeLevel[2]==3)
             g.drawImage(imgCoffeeMachines3[11],x,y,Graphics.TOP|Graphics.LEFT);
          else
            g.drawImage(imgCoffeeMachines3[9],x,y,Graphics.TOP|Graphics.LEFT);
          int state=stations[11].state;
          if (state==1){
                // In the second half of each 40-call cycle, state 1 adds an overlay, image 10 at
                // level 3 and image 8 below it.
                if (currentUpgradeLevel[2]==3 && time>=20){ //ping!!	          	
                	g.drawImage(imgCoffeeMachines3[10],x,y,Graphics.TOP|Graphics.LEFT);
                } else if (time>=20)
                	g.drawImage(imgCoffeeMachines3[8],x,y,Graphics.TOP|Graphics.LEFT);
                Animal a=null;
                 	for (int ki=0; ki<petgave.size(); ki++){
               		a=(Animal)petgave.elementAt(ki);
               		if (a.cid==stations[11].animIndex)
               			break;
               	}        	
                a.x=x; a.y=imgCoffeeMachines3[0].getHeight()/2+y;
       			g.drawImage(imgAnimal[a.type],x,imgCoffeeMachines3[0].getHeight()/2+y,Graphics.LEFT|Graphics.VCENTER);
                // Frame choice here is the reverse of machine 1: the level*2 frame shows from 20
                // upward and level*2+1 below 20.
                if (time>=20)
                	g.drawImage(imgCoffeeMachines3[currentUpgradeLevel[2]*2],x,y,Graphics.TOP|Graphics.LEFT);
                else
                	g.drawImage(imgCoffeeMachines3[currentUpgradeLevel[2]*2+1],x,y,Graphics.TOP|Graphics.LEFT);
          } else if (state==2){
                Animal a=null;
              	for (int ki=0; ki<petgave.size(); ki++){
            		a=(Animal)petgave.elementAt(ki);
            		if (a.cid==stations[11].animIndex)
            			break;
            	}        	
                a.x=x; a.y=imgCoffeeMachines3[0].getHeight()/2+y;
      			g.drawImage(imgAnimal[a.type],x,imgCoffeeMachines3[0].getHeight()/2+y,Graphics.LEFT|Graphics.VCENTER);
                // States 2 and idle both finish with the level*2+1 frame drawn over the animal.
                g.drawImage(imgCoffeeMachines3[currentUpgradeLevel[2]*2+1],x,y,Graphics.TOP|Graphics.LEFT);
          } else g.drawImage(imgCoffeeMachines3[currentUpgradeLevel[2]*2+1],x,y,Graphics.TOP|Graphics.LEFT);
      }

  }

  public static void paintOven(Graphics g) {
     boolean active = true;
	 Station oven = stations[5];
     	Image ovenMain = imgOven[currentUpgradeLevel[1]];
     	// Station positions are stored on a 0 to 0xffff scale across the field; multiplying by
     	// fieldPW and dividing by 0xffff maps them to pixels, and half the image width is
     	// subtracted to center it.
     	int px =  oven.positionX * fieldPW / 0xffff - ovenMain.getWidth() / 2;
     	int py =  oven.positionY * fieldPH / 0xffff;
        // The touch box is stored in screen coordinates (fieldPX/fieldPY added), while the images
        // below are drawn at field-relative px, py.
        if (TouchPx[5] == -1) TouchPx[5] = fieldPX + px;
        // Image is anchored by its bottom at py, so the touch top is py minus the image height.
        if (TouchPy[5] == -1) TouchPy[5] = fieldPY + py - ovenMain.getHeight();
        if (touchWidth[5] == -1) touchWidth[5] = ovenMain.getWidth();
        // When TouchPy[5] was just set from the same expression the extra term is 0 and the height
        // equals the image height; a preset TouchPy[5] above that point makes the box taller by
        // the difference.
        if (touchHeight[5] == -1) touchHeight[5] = ovenMain.getHeight() + (fieldPY + py - ovenMain.getHeight() - TouchPy[5]);
     	g.drawImage(ovenMain, px, py, Graphics.LEFT | Graphics.BOTTOM);
     	if (oven.state != 1) active = false;
     // Overlay shows the busy image only in state 1 and the phone image in every other state.
     if (active) g.drawImage(ovenMain_busy, px, py, Graphics.LEFT | Graphics.BOTTOM);
     else g.drawImage(ovenMain_phone, px, py, Graphics.LEFT | Graphics.BOTTOM);
    }


public static void paintTrays(Graphics g) {

	//paint all tabs
 	 int baseX=Control.SCREEN_WIDTH*70/240;
  	// Only animals whose customer stands at position 0 are candidates.
  	for (int i = 0; i < petgave.size(); i++) {
		Animal animal = (Animal) petgave.elementAt(i);
		if (animal.c.position == 0) {
	          int tabX = baseX + animal.c.line * 35*Control.SCREEN_WIDTH/240;
		     if (animal.tray != null) {
 	            // Animals carried by the player or placed on a lab are drawn elsewhere or not at
 	            // all, so only those left on their tray are shown here.
 	            if (!animal.isInHand && !animal.isOnLab){
 	               // Line n draws at the key icon of station n+1, matching the queue-to-station
 	               // pairing in paintKeyIconsBack.
 	               int x=keyIconPx[animal.c.line+1];
	             // The animal's stored x and y are kept equal to where it is drawn.
	             animal.x=keyIconPx[animal.c.line+1];
	             animal.y=Control.SCREEN_HEIGHT * 160 / 320-5;
	           	 g.drawImage(imgAnimal[animal.type],x,Control.SCREEN_HEIGHT * 160 / 320-5,Graphics.HCENTER|Graphics.VCENTER);
 	            }
 	         }// tray
	       } // if
	     } // for
 }


}
