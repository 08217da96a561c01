package com.jalvonia.met.event;

/**
 * The state codes are 16, 17 and 18.
 */
public class GroupEditStateEvent {


    public static final int STATE_EDIT = 16;
    public static final int STATE_NORMAL = 17;
    public static final int STATE_FINISH = 18;

    private int state;
    
    private String editTag;
    
    /**
     * This leaves state at 0, which matches none of the STATE_ constants, and leaves editTag null.
     */
    public GroupEditStateEvent(){
        
    }
    
    /**
     * @param state
     */
    public GroupEditStateEvent(int state) {
        this.state = state;
    }
    
    /**
     * The tag comes first here, the reverse of the field order.
     */
    public GroupEditStateEvent(String editTag,int state) {
      this.state = state;
      this.editTag = editTag;
  }

    /**
     * @return the editTag
     */
    public String getEditTag() {
        return editTag;
    }

    
    /**
     * @return the state
     */
    public int getState() {
        return state;
    }

    
    /**
     * @param editTag the editTag to set
     */
    public void setEditTag(String editTag) {
        this.editTag = editTag;
    }

    
    /**
     * @param state the state to set
     */
    public void setState(int state) {
        this.state = state;
    }

   
}
