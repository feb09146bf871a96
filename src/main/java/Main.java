public class Main {

    public void Main() {
    }
    
    public static void main(String[] args) {
        FrmSetting st = new FrmSetting();
        st.setVisible(true);
        st.pack();
    }
}
