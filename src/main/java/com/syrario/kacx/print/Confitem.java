package com.syrario.kacx.print;

/**
 * Configuration item that reports its kind as one of the int constants 0 to 7 declared here.
 */
public interface Confitem {
    
	int NONE = 0;
	
	int DISPLAYITEM = 1;
	
    int STYLEITEM = 2;
    
    int DOCUMENTCREATOR = 3;

    int PROPERTY = 4;
    
    int DATAWRAP = 5;
    
    int RECTIFY = 6;
    
    int PARAMETER = 7;
    
    int getItemType();
    
}
