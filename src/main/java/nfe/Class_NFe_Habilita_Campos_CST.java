/*
 * Switches the product tax controls held as static components of Interface_NFe between editable
 * and locked, based on the first three characters of the item selected in txt_produto_cst. One
 * static method reads that selection and matches it against 23 fixed codes in a switch. On a match
 * it sets the enabled flag of all nine controls it manages, and it keeps no state of its own: it
 * works only through Interface_NFe's shared components. When it locks a text field it also clears
 * it with a new document and the text "0"; a locked mod_icms_st combo goes back to index 0, and a
 * locked mod_icms is only disabled. Controls left editable mostly keep their current value, so
 * what the user sees depends on which codes were picked before.
 */
package nfe;

import plugins.Class_Dinheiro_Document;
import plugins.Class_Tres_Casas_Document;

/*
 * Esta Classe Habilita e Desabilita os Campos de
 * Dados Tributários de Acordo com o CST Selecionado.
 */
public class Class_NFe_Habilita_Campos_CST {
    
    /**
     * Takes no arguments and returns nothing. Its whole result is the state of nine controls,
     * named here without the txt_produto_ prefix: mva, mod_icms, aliq_icms, reducao_icms,
     * reducao_diferimento, val_cred_sn, mod_icms_st, aliq_icms_st and reducao_icms_st. Every case
     * sets the enabled flag of all nine, so the enabled pattern after a matched code never depends
     * on earlier selections; only values can carry over. It is protected and static, so it is
     * reachable from package nfe. Interface_NFe's components must exist before it runs, because
     * each line dereferences them.
     */
    protected static void Habilita_Campos() {
        
        // String.valueOf turns the selected item, whatever its type, into text, and a null
        // selection becomes "null". That text passes this test, later yields the prefix "nul" and
        // matches no case. A blank or all-space item skips the switch entirely, so all nine
        // controls keep both their enabled state and their values.
        if(!String.valueOf(Interface_NFe.txt_produto_cst.getSelectedItem()).trim().isEmpty()) {
            
            // The code is taken from the untrimmed text; trim only applies to the emptiness test
            // above. For example "102 ..." gives "102", but " 102" gives " 10", which matches
            // nothing. Text that is not blank but shorter than three characters, such as "10",
            // makes substring throw StringIndexOutOfBoundsException before any control changes.
            // Arrow cases never fall through, and a prefix not listed here leaves every control
            // exactly as it was.
            switch(String.valueOf(Interface_NFe.txt_produto_cst.getSelectedItem()).substring(0, 3)) {
                // Code 000 unlocks only mod_icms and aliq_icms. mva, reducao_icms,
                // reducao_diferimento, val_cred_sn and the three _st controls are locked and
                // cleared. Case 100 repeats this block line for line, so the two codes behave
                // alike only while both blocks are kept in step.
                case "000" -> {
                    // Each text field this method locks goes through the same three steps:
                    // disable, install a new document, then write "0". A field that is only
                    // enabled gets none of the other two steps.
                    Interface_NFe.txt_produto_mva.setEnabled(false);
                    // The document is replaced before setText because swapping documents drops the
                    // previous contents. Writing "0" first and then calling setDocument would lose
                    // the "0" along with the old document.
                    Interface_NFe.txt_produto_mva.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_mva.setText("0");
                    // mod_icms and aliq_icms are only enabled, not reset. A rate typed while 020
                    // was selected therefore is still there after switching to 000.
                    Interface_NFe.txt_produto_mod_icms.setEnabled(true);
                    Interface_NFe.txt_produto_aliq_icms.setEnabled(true);
                    Interface_NFe.txt_produto_reducao_icms.setEnabled(false);
                    // The three reducao_ fields always receive a Class_Tres_Casas_Document. mva,
                    // aliq_icms, val_cred_sn and aliq_icms_st always receive a
                    // Class_Dinheiro_Document. Keeping that pairing in every case keeps each
                    // field's input handling identical, whichever code cleared it last.
                    Interface_NFe.txt_produto_reducao_icms.setDocument( new Class_Tres_Casas_Document() );
                    Interface_NFe.txt_produto_reducao_icms.setText("0");
                    Interface_NFe.txt_produto_reducao_diferimento.setEnabled(false);
                    Interface_NFe.txt_produto_reducao_diferimento.setDocument( new Class_Tres_Casas_Document() );
                    Interface_NFe.txt_produto_reducao_diferimento.setText("0");
                    Interface_NFe.txt_produto_val_cred_sn.setEnabled(false);
                    Interface_NFe.txt_produto_val_cred_sn.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_val_cred_sn.setText("0");
                    // mod_icms_st is a combo, so it is cleared by selection rather than by
                    // document. Index 0 picks its first entry, whatever that entry holds.
                    Interface_NFe.txt_produto_mod_icms_st.setEnabled(false);
                    Interface_NFe.txt_produto_mod_icms_st.setSelectedIndex(0);
                    Interface_NFe.txt_produto_aliq_icms_st.setEnabled(false);
                    Interface_NFe.txt_produto_aliq_icms_st.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_aliq_icms_st.setText("0");
                    Interface_NFe.txt_produto_reducao_icms_st.setEnabled(false);
                    Interface_NFe.txt_produto_reducao_icms_st.setDocument( new Class_Tres_Casas_Document() );
                    Interface_NFe.txt_produto_reducao_icms_st.setText("0");
                }
                // Code 010 unlocks mva, mod_icms, aliq_icms and the three _st controls; only
                // reducao_icms, reducao_diferimento and val_cred_sn are locked and zeroed. The
                // unlocked controls are not reset. For example, after going from 000 to 010, mva
                // and aliq_icms_st still show the "0" written by 000, and mod_icms_st stays on
                // index 0 until changed. Case 110 uses the same layout.
                case "010" -> {
                    Interface_NFe.txt_produto_mva.setEnabled(true);
                    Interface_NFe.txt_produto_mod_icms.setEnabled(true);
                    Interface_NFe.txt_produto_aliq_icms.setEnabled(true);
                    Interface_NFe.txt_produto_reducao_icms.setEnabled(false);
                    Interface_NFe.txt_produto_reducao_icms.setDocument( new Class_Tres_Casas_Document() );
                    Interface_NFe.txt_produto_reducao_icms.setText("0");
                    Interface_NFe.txt_produto_reducao_diferimento.setEnabled(false);
                    Interface_NFe.txt_produto_reducao_diferimento.setDocument( new Class_Tres_Casas_Document() );
                    Interface_NFe.txt_produto_reducao_diferimento.setText("0");
                    Interface_NFe.txt_produto_val_cred_sn.setEnabled(false);
                    Interface_NFe.txt_produto_val_cred_sn.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_val_cred_sn.setText("0");
                    // Unlocking leaves the mod_icms_st selection alone. A mode chosen while
                    // another unlocking code such as 070 was active survives the switch to 010.
                    Interface_NFe.txt_produto_mod_icms_st.setEnabled(true);
                    Interface_NFe.txt_produto_aliq_icms_st.setEnabled(true);
                    Interface_NFe.txt_produto_reducao_icms_st.setEnabled(true);
                }
                // Code 020 is like 000, except that reducao_icms is also unlocked. mva,
                // reducao_diferimento, val_cred_sn and the _st controls are locked and zeroed.
                case "020" -> {
                    Interface_NFe.txt_produto_mva.setEnabled(false);
                    Interface_NFe.txt_produto_mva.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_mva.setText("0");
                    Interface_NFe.txt_produto_mod_icms.setEnabled(true);
                    Interface_NFe.txt_produto_aliq_icms.setEnabled(true);
                    // reducao_icms is only unlocked here. Coming from 000 it shows the "0" that
                    // 000 wrote; coming from 070 or 090 it keeps whatever was typed there.
                    Interface_NFe.txt_produto_reducao_icms.setEnabled(true);
                    Interface_NFe.txt_produto_reducao_diferimento.setEnabled(false);
                    Interface_NFe.txt_produto_reducao_diferimento.setDocument( new Class_Tres_Casas_Document() );
                    Interface_NFe.txt_produto_reducao_diferimento.setText("0");
                    Interface_NFe.txt_produto_val_cred_sn.setEnabled(false);
                    Interface_NFe.txt_produto_val_cred_sn.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_val_cred_sn.setText("0");
                    Interface_NFe.txt_produto_mod_icms_st.setEnabled(false);
                    Interface_NFe.txt_produto_mod_icms_st.setSelectedIndex(0);
                    Interface_NFe.txt_produto_aliq_icms_st.setEnabled(false);
                    Interface_NFe.txt_produto_aliq_icms_st.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_aliq_icms_st.setText("0");
                    Interface_NFe.txt_produto_reducao_icms_st.setEnabled(false);
                    Interface_NFe.txt_produto_reducao_icms_st.setDocument( new Class_Tres_Casas_Document() );
                    Interface_NFe.txt_produto_reducao_icms_st.setText("0");
                }
                // Code 030 locks the own-ICMS pair mod_icms and aliq_icms while unlocking mva and
                // the three _st controls. aliq_icms, reducao_icms, reducao_diferimento and
                // val_cred_sn are zeroed.
                case "030" -> {
                    Interface_NFe.txt_produto_mva.setEnabled(true);
                    // mod_icms is never given a value anywhere in the switch, only toggled.
                    // Whatever mode it held before stays selected while it is locked and is still
                    // there when a later code unlocks it.
                    Interface_NFe.txt_produto_mod_icms.setEnabled(false);
                    Interface_NFe.txt_produto_aliq_icms.setEnabled(false);
                    // aliq_icms, unlike mod_icms just above, is cleared whenever it is locked, so
                    // a locked aliq_icms always reads "0".
                    Interface_NFe.txt_produto_aliq_icms.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_aliq_icms.setText("0");
                    Interface_NFe.txt_produto_reducao_icms.setEnabled(false);
                    Interface_NFe.txt_produto_reducao_icms.setDocument( new Class_Tres_Casas_Document() );
                    Interface_NFe.txt_produto_reducao_icms.setText("0");
                    Interface_NFe.txt_produto_reducao_diferimento.setEnabled(false);
                    Interface_NFe.txt_produto_reducao_diferimento.setDocument( new Class_Tres_Casas_Document() );
                    Interface_NFe.txt_produto_reducao_diferimento.setText("0");
                    Interface_NFe.txt_produto_val_cred_sn.setEnabled(false);
                    Interface_NFe.txt_produto_val_cred_sn.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_val_cred_sn.setText("0");
                    // The _st controls are unlocked without a reset. After 040, for instance, they
                    // show "0" and index 0 until the user edits them.
                    Interface_NFe.txt_produto_mod_icms_st.setEnabled(true);
                    Interface_NFe.txt_produto_aliq_icms_st.setEnabled(true);
                    Interface_NFe.txt_produto_reducao_icms_st.setEnabled(true);
                }
                // Code 040 locks every control. All seven text fields are zeroed with fresh
                // documents and mod_icms_st returns to index 0, while mod_icms is only disabled.
                // Cases 041, 050, 060, 102, 103, 300, 400 and 500 repeat this exact block, and 101
                // differs only in val_cred_sn. A new fully locked code therefore needs all nine
                // control updates copied, not just the enabled flags.
                case "040" -> {
                    Interface_NFe.txt_produto_mva.setEnabled(false);
                    Interface_NFe.txt_produto_mva.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_mva.setText("0");
                    Interface_NFe.txt_produto_mod_icms.setEnabled(false);
                    Interface_NFe.txt_produto_aliq_icms.setEnabled(false);
                    Interface_NFe.txt_produto_aliq_icms.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_aliq_icms.setText("0");
                    Interface_NFe.txt_produto_reducao_icms.setEnabled(false);
                    Interface_NFe.txt_produto_reducao_icms.setDocument( new Class_Tres_Casas_Document() );
                    Interface_NFe.txt_produto_reducao_icms.setText("0");
                    Interface_NFe.txt_produto_reducao_diferimento.setEnabled(false);
                    Interface_NFe.txt_produto_reducao_diferimento.setDocument( new Class_Tres_Casas_Document() );
                    Interface_NFe.txt_produto_reducao_diferimento.setText("0");
                    Interface_NFe.txt_produto_val_cred_sn.setEnabled(false);
                    Interface_NFe.txt_produto_val_cred_sn.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_val_cred_sn.setText("0");
                    Interface_NFe.txt_produto_mod_icms_st.setEnabled(false);
                    Interface_NFe.txt_produto_mod_icms_st.setSelectedIndex(0);
                    Interface_NFe.txt_produto_aliq_icms_st.setEnabled(false);
                    Interface_NFe.txt_produto_aliq_icms_st.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_aliq_icms_st.setText("0");
                    Interface_NFe.txt_produto_reducao_icms_st.setEnabled(false);
                    Interface_NFe.txt_produto_reducao_icms_st.setDocument( new Class_Tres_Casas_Document() );
                    Interface_NFe.txt_produto_reducao_icms_st.setText("0");
                }
                // Code 041 applies the same fully locked layout as 040: nothing is editable and
                // every text field reads "0".
                case "041" -> {
                    Interface_NFe.txt_produto_mva.setEnabled(false);
                    Interface_NFe.txt_produto_mva.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_mva.setText("0");
                    Interface_NFe.txt_produto_mod_icms.setEnabled(false);
                    Interface_NFe.txt_produto_aliq_icms.setEnabled(false);
                    Interface_NFe.txt_produto_aliq_icms.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_aliq_icms.setText("0");
                    Interface_NFe.txt_produto_reducao_icms.setEnabled(false);
                    Interface_NFe.txt_produto_reducao_icms.setDocument( new Class_Tres_Casas_Document() );
                    Interface_NFe.txt_produto_reducao_icms.setText("0");
                    Interface_NFe.txt_produto_reducao_diferimento.setEnabled(false);
                    Interface_NFe.txt_produto_reducao_diferimento.setDocument( new Class_Tres_Casas_Document() );
                    Interface_NFe.txt_produto_reducao_diferimento.setText("0");
                    Interface_NFe.txt_produto_val_cred_sn.setEnabled(false);
                    Interface_NFe.txt_produto_val_cred_sn.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_val_cred_sn.setText("0");
                    Interface_NFe.txt_produto_mod_icms_st.setEnabled(false);
                    Interface_NFe.txt_produto_mod_icms_st.setSelectedIndex(0);
                    Interface_NFe.txt_produto_aliq_icms_st.setEnabled(false);
                    Interface_NFe.txt_produto_aliq_icms_st.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_aliq_icms_st.setText("0");
                    Interface_NFe.txt_produto_reducao_icms_st.setEnabled(false);
                    Interface_NFe.txt_produto_reducao_icms_st.setDocument( new Class_Tres_Casas_Document() );
                    Interface_NFe.txt_produto_reducao_icms_st.setText("0");
                }
                // Code 050 applies the same fully locked layout as 040; each text field is cleared
                // and mod_icms_st goes back to index 0.
                case "050" -> {
                    Interface_NFe.txt_produto_mva.setEnabled(false);
                    Interface_NFe.txt_produto_mva.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_mva.setText("0");
                    Interface_NFe.txt_produto_mod_icms.setEnabled(false);
                    Interface_NFe.txt_produto_aliq_icms.setEnabled(false);
                    Interface_NFe.txt_produto_aliq_icms.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_aliq_icms.setText("0");
                    Interface_NFe.txt_produto_reducao_icms.setEnabled(false);
                    Interface_NFe.txt_produto_reducao_icms.setDocument( new Class_Tres_Casas_Document() );
                    Interface_NFe.txt_produto_reducao_icms.setText("0");
                    Interface_NFe.txt_produto_reducao_diferimento.setEnabled(false);
                    Interface_NFe.txt_produto_reducao_diferimento.setDocument( new Class_Tres_Casas_Document() );
                    Interface_NFe.txt_produto_reducao_diferimento.setText("0");
                    Interface_NFe.txt_produto_val_cred_sn.setEnabled(false);
                    Interface_NFe.txt_produto_val_cred_sn.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_val_cred_sn.setText("0");
                    Interface_NFe.txt_produto_mod_icms_st.setEnabled(false);
                    Interface_NFe.txt_produto_mod_icms_st.setSelectedIndex(0);
                    Interface_NFe.txt_produto_aliq_icms_st.setEnabled(false);
                    Interface_NFe.txt_produto_aliq_icms_st.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_aliq_icms_st.setText("0");
                    Interface_NFe.txt_produto_reducao_icms_st.setEnabled(false);
                    Interface_NFe.txt_produto_reducao_icms_st.setDocument( new Class_Tres_Casas_Document() );
                    Interface_NFe.txt_produto_reducao_icms_st.setText("0");
                }
                // Code 051 unlocks mod_icms, aliq_icms and reducao_diferimento. The two text
                // fields among them are still given new documents and set to "0", so a rate typed
                // under an earlier code is wiped even though the field stays editable. mva,
                // reducao_icms, val_cred_sn and the _st controls are locked and zeroed.
                case "051" -> {
                    Interface_NFe.txt_produto_mva.setEnabled(false);
                    Interface_NFe.txt_produto_mva.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_mva.setText("0");
                    Interface_NFe.txt_produto_mod_icms.setEnabled(true);
                    // aliq_icms is editable after this case but always starts at "0". Selecting
                    // 051 again, even right after 051, discards whatever rate was entered.
                    Interface_NFe.txt_produto_aliq_icms.setEnabled(true);
                    Interface_NFe.txt_produto_aliq_icms.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_aliq_icms.setText("0");
                    // reducao_diferimento is unlocked only by 051, 201 and 203. In all three it is
                    // also reset to "0", so a value typed in it never survives a code change.
                    Interface_NFe.txt_produto_reducao_diferimento.setEnabled(true);
                    Interface_NFe.txt_produto_reducao_diferimento.setDocument( new Class_Tres_Casas_Document() );
                    Interface_NFe.txt_produto_reducao_diferimento.setText("0");
                    // Here reducao_icms is handled after reducao_diferimento rather than before
                    // it. Each call touches a different control, so this order has no effect on
                    // the result.
                    Interface_NFe.txt_produto_reducao_icms.setEnabled(false);
                    Interface_NFe.txt_produto_reducao_icms.setDocument( new Class_Tres_Casas_Document() );
                    Interface_NFe.txt_produto_reducao_icms.setText("0");
                    Interface_NFe.txt_produto_val_cred_sn.setEnabled(false);
                    Interface_NFe.txt_produto_val_cred_sn.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_val_cred_sn.setText("0");
                    Interface_NFe.txt_produto_mod_icms_st.setEnabled(false);
                    Interface_NFe.txt_produto_mod_icms_st.setSelectedIndex(0);
                    Interface_NFe.txt_produto_aliq_icms_st.setEnabled(false);
                    Interface_NFe.txt_produto_aliq_icms_st.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_aliq_icms_st.setText("0");
                    Interface_NFe.txt_produto_reducao_icms_st.setEnabled(false);
                    Interface_NFe.txt_produto_reducao_icms_st.setDocument( new Class_Tres_Casas_Document() );
                    Interface_NFe.txt_produto_reducao_icms_st.setText("0");
                }
                // Code 060 applies the same fully locked layout as 040; every text field is zeroed
                // and mod_icms_st is set to index 0.
                case "060" -> {
                    Interface_NFe.txt_produto_mva.setEnabled(false);
                    Interface_NFe.txt_produto_mva.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_mva.setText("0");
                    Interface_NFe.txt_produto_mod_icms.setEnabled(false);
                    Interface_NFe.txt_produto_aliq_icms.setEnabled(false);
                    Interface_NFe.txt_produto_aliq_icms.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_aliq_icms.setText("0");
                    Interface_NFe.txt_produto_reducao_icms.setEnabled(false);
                    Interface_NFe.txt_produto_reducao_icms.setDocument( new Class_Tres_Casas_Document() );
                    Interface_NFe.txt_produto_reducao_icms.setText("0");
                    Interface_NFe.txt_produto_reducao_diferimento.setEnabled(false);
                    Interface_NFe.txt_produto_reducao_diferimento.setDocument( new Class_Tres_Casas_Document() );
                    Interface_NFe.txt_produto_reducao_diferimento.setText("0");
                    Interface_NFe.txt_produto_val_cred_sn.setEnabled(false);
                    Interface_NFe.txt_produto_val_cred_sn.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_val_cred_sn.setText("0");
                    Interface_NFe.txt_produto_mod_icms_st.setEnabled(false);
                    Interface_NFe.txt_produto_mod_icms_st.setSelectedIndex(0);
                    Interface_NFe.txt_produto_aliq_icms_st.setEnabled(false);
                    Interface_NFe.txt_produto_aliq_icms_st.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_aliq_icms_st.setText("0");
                    Interface_NFe.txt_produto_reducao_icms_st.setEnabled(false);
                    Interface_NFe.txt_produto_reducao_icms_st.setDocument( new Class_Tres_Casas_Document() );
                    Interface_NFe.txt_produto_reducao_icms_st.setText("0");
                }
                // Code 070 unlocks mva, mod_icms, aliq_icms, reducao_icms and the three _st
                // controls, and they keep their values. Only reducao_diferimento and val_cred_sn
                // are locked and zeroed. Cases 090 and 202 use the same layout, and 900 differs
                // only by also unlocking val_cred_sn.
                case "070" -> {
                    Interface_NFe.txt_produto_mva.setEnabled(true);
                    Interface_NFe.txt_produto_mod_icms.setEnabled(true);
                    Interface_NFe.txt_produto_aliq_icms.setEnabled(true);
                    Interface_NFe.txt_produto_reducao_icms.setEnabled(true);
                    Interface_NFe.txt_produto_reducao_diferimento.setEnabled(false);
                    Interface_NFe.txt_produto_reducao_diferimento.setDocument( new Class_Tres_Casas_Document() );
                    Interface_NFe.txt_produto_reducao_diferimento.setText("0");
                    Interface_NFe.txt_produto_val_cred_sn.setEnabled(false);
                    Interface_NFe.txt_produto_val_cred_sn.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_val_cred_sn.setText("0");
                    // These three _st controls keep their contents when unlocked. Going from 010
                    // to 070 therefore carries the ST rate and reduction across unchanged.
                    Interface_NFe.txt_produto_mod_icms_st.setEnabled(true);
                    Interface_NFe.txt_produto_aliq_icms_st.setEnabled(true);
                    Interface_NFe.txt_produto_reducao_icms_st.setEnabled(true);
                }
                // Code 090 uses the same layout as 070. Of the nine controls, only
                // reducao_diferimento and val_cred_sn are locked and cleared.
                case "090" -> {
                    Interface_NFe.txt_produto_mva.setEnabled(true);
                    Interface_NFe.txt_produto_mod_icms.setEnabled(true);
                    Interface_NFe.txt_produto_aliq_icms.setEnabled(true);
                    Interface_NFe.txt_produto_reducao_icms.setEnabled(true);
                    Interface_NFe.txt_produto_reducao_diferimento.setEnabled(false);
                    Interface_NFe.txt_produto_reducao_diferimento.setDocument( new Class_Tres_Casas_Document() );
                    Interface_NFe.txt_produto_reducao_diferimento.setText("0");
                    Interface_NFe.txt_produto_val_cred_sn.setEnabled(false);
                    Interface_NFe.txt_produto_val_cred_sn.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_val_cred_sn.setText("0");
                    Interface_NFe.txt_produto_mod_icms_st.setEnabled(true);
                    Interface_NFe.txt_produto_aliq_icms_st.setEnabled(true);
                    Interface_NFe.txt_produto_reducao_icms_st.setEnabled(true);
                }
                // Code 100 matches 000 exactly: mod_icms and aliq_icms stay editable, and
                // everything else is locked, with text fields zeroed and mod_icms_st at index 0.
                case "100" -> {
                    Interface_NFe.txt_produto_mva.setEnabled(false);
                    Interface_NFe.txt_produto_mva.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_mva.setText("0");
                    Interface_NFe.txt_produto_mod_icms.setEnabled(true);
                    Interface_NFe.txt_produto_aliq_icms.setEnabled(true);
                    Interface_NFe.txt_produto_reducao_icms.setEnabled(false);
                    Interface_NFe.txt_produto_reducao_icms.setDocument( new Class_Tres_Casas_Document() );
                    Interface_NFe.txt_produto_reducao_icms.setText("0");
                    Interface_NFe.txt_produto_reducao_diferimento.setEnabled(false);
                    Interface_NFe.txt_produto_reducao_diferimento.setDocument( new Class_Tres_Casas_Document() );
                    Interface_NFe.txt_produto_reducao_diferimento.setText("0");
                    Interface_NFe.txt_produto_val_cred_sn.setEnabled(false);
                    Interface_NFe.txt_produto_val_cred_sn.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_val_cred_sn.setText("0");
                    Interface_NFe.txt_produto_mod_icms_st.setEnabled(false);
                    Interface_NFe.txt_produto_mod_icms_st.setSelectedIndex(0);
                    Interface_NFe.txt_produto_aliq_icms_st.setEnabled(false);
                    Interface_NFe.txt_produto_aliq_icms_st.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_aliq_icms_st.setText("0");
                    Interface_NFe.txt_produto_reducao_icms_st.setEnabled(false);
                    Interface_NFe.txt_produto_reducao_icms_st.setDocument( new Class_Tres_Casas_Document() );
                    Interface_NFe.txt_produto_reducao_icms_st.setText("0");
                }
                // Code 110 matches 010: mva, mod_icms, aliq_icms and the _st controls are unlocked
                // with their values kept. reducao_icms, reducao_diferimento and val_cred_sn are
                // locked and zeroed.
                case "110" -> {
                    Interface_NFe.txt_produto_mva.setEnabled(true);
                    Interface_NFe.txt_produto_mod_icms.setEnabled(true);
                    Interface_NFe.txt_produto_aliq_icms.setEnabled(true);
                    Interface_NFe.txt_produto_reducao_icms.setEnabled(false);
                    Interface_NFe.txt_produto_reducao_icms.setDocument( new Class_Tres_Casas_Document() );
                    Interface_NFe.txt_produto_reducao_icms.setText("0");
                    Interface_NFe.txt_produto_reducao_diferimento.setEnabled(false);
                    Interface_NFe.txt_produto_reducao_diferimento.setDocument( new Class_Tres_Casas_Document() );
                    Interface_NFe.txt_produto_reducao_diferimento.setText("0");
                    Interface_NFe.txt_produto_val_cred_sn.setEnabled(false);
                    Interface_NFe.txt_produto_val_cred_sn.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_val_cred_sn.setText("0");
                    Interface_NFe.txt_produto_mod_icms_st.setEnabled(true);
                    Interface_NFe.txt_produto_aliq_icms_st.setEnabled(true);
                    Interface_NFe.txt_produto_reducao_icms_st.setEnabled(true);
                }
                // Code 101 locks and clears everything as 040 does, except val_cred_sn, which is
                // unlocked and keeps its current value. It is the only code that leaves
                // val_cred_sn as the single editable field.
                case "101" -> {
                    Interface_NFe.txt_produto_mva.setEnabled(false);
                    Interface_NFe.txt_produto_mva.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_mva.setText("0");
                    Interface_NFe.txt_produto_mod_icms.setEnabled(false);
                    Interface_NFe.txt_produto_aliq_icms.setEnabled(false);
                    Interface_NFe.txt_produto_aliq_icms.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_aliq_icms.setText("0");
                    Interface_NFe.txt_produto_reducao_icms.setEnabled(false);
                    Interface_NFe.txt_produto_reducao_icms.setDocument( new Class_Tres_Casas_Document() );
                    Interface_NFe.txt_produto_reducao_icms.setText("0");
                    Interface_NFe.txt_produto_reducao_diferimento.setEnabled(false);
                    Interface_NFe.txt_produto_reducao_diferimento.setDocument( new Class_Tres_Casas_Document() );
                    Interface_NFe.txt_produto_reducao_diferimento.setText("0");
                    // val_cred_sn is unlocked without a reset. Coming from 040 it shows "0";
                    // coming from 201 or 900, which also leave it untouched, it keeps the value
                    // typed there.
                    Interface_NFe.txt_produto_val_cred_sn.setEnabled(true);
                    Interface_NFe.txt_produto_mod_icms_st.setEnabled(false);
                    Interface_NFe.txt_produto_mod_icms_st.setSelectedIndex(0);
                    Interface_NFe.txt_produto_aliq_icms_st.setEnabled(false);
                    Interface_NFe.txt_produto_aliq_icms_st.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_aliq_icms_st.setText("0");
                    Interface_NFe.txt_produto_reducao_icms_st.setEnabled(false);
                    Interface_NFe.txt_produto_reducao_icms_st.setDocument( new Class_Tres_Casas_Document() );
                    Interface_NFe.txt_produto_reducao_icms_st.setText("0");
                }
                // Code 102 applies the same fully locked layout as 040, so val_cred_sn is locked
                // and zeroed here, unlike in 101.
                case "102" -> {
                    Interface_NFe.txt_produto_mva.setEnabled(false);
                    Interface_NFe.txt_produto_mva.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_mva.setText("0");
                    Interface_NFe.txt_produto_mod_icms.setEnabled(false);
                    Interface_NFe.txt_produto_aliq_icms.setEnabled(false);
                    Interface_NFe.txt_produto_aliq_icms.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_aliq_icms.setText("0");
                    Interface_NFe.txt_produto_reducao_icms.setEnabled(false);
                    Interface_NFe.txt_produto_reducao_icms.setDocument( new Class_Tres_Casas_Document() );
                    Interface_NFe.txt_produto_reducao_icms.setText("0");
                    Interface_NFe.txt_produto_reducao_diferimento.setEnabled(false);
                    Interface_NFe.txt_produto_reducao_diferimento.setDocument( new Class_Tres_Casas_Document() );
                    Interface_NFe.txt_produto_reducao_diferimento.setText("0");
                    Interface_NFe.txt_produto_val_cred_sn.setEnabled(false);
                    Interface_NFe.txt_produto_val_cred_sn.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_val_cred_sn.setText("0");
                    Interface_NFe.txt_produto_mod_icms_st.setEnabled(false);
                    Interface_NFe.txt_produto_mod_icms_st.setSelectedIndex(0);
                    Interface_NFe.txt_produto_aliq_icms_st.setEnabled(false);
                    Interface_NFe.txt_produto_aliq_icms_st.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_aliq_icms_st.setText("0");
                    Interface_NFe.txt_produto_reducao_icms_st.setEnabled(false);
                    Interface_NFe.txt_produto_reducao_icms_st.setDocument( new Class_Tres_Casas_Document() );
                    Interface_NFe.txt_produto_reducao_icms_st.setText("0");
                }
                // Code 103 applies the same fully locked layout as 040; all text fields read "0"
                // afterwards.
                case "103" -> {
                    Interface_NFe.txt_produto_mva.setEnabled(false);
                    Interface_NFe.txt_produto_mva.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_mva.setText("0");
                    Interface_NFe.txt_produto_mod_icms.setEnabled(false);
                    Interface_NFe.txt_produto_aliq_icms.setEnabled(false);
                    Interface_NFe.txt_produto_aliq_icms.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_aliq_icms.setText("0");
                    Interface_NFe.txt_produto_reducao_icms.setEnabled(false);
                    Interface_NFe.txt_produto_reducao_icms.setDocument( new Class_Tres_Casas_Document() );
                    Interface_NFe.txt_produto_reducao_icms.setText("0");
                    Interface_NFe.txt_produto_reducao_diferimento.setEnabled(false);
                    Interface_NFe.txt_produto_reducao_diferimento.setDocument( new Class_Tres_Casas_Document() );
                    Interface_NFe.txt_produto_reducao_diferimento.setText("0");
                    Interface_NFe.txt_produto_val_cred_sn.setEnabled(false);
                    Interface_NFe.txt_produto_val_cred_sn.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_val_cred_sn.setText("0");
                    Interface_NFe.txt_produto_mod_icms_st.setEnabled(false);
                    Interface_NFe.txt_produto_mod_icms_st.setSelectedIndex(0);
                    Interface_NFe.txt_produto_aliq_icms_st.setEnabled(false);
                    Interface_NFe.txt_produto_aliq_icms_st.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_aliq_icms_st.setText("0");
                    Interface_NFe.txt_produto_reducao_icms_st.setEnabled(false);
                    Interface_NFe.txt_produto_reducao_icms_st.setDocument( new Class_Tres_Casas_Document() );
                    Interface_NFe.txt_produto_reducao_icms_st.setText("0");
                }
                // Code 201 unlocks all nine controls. Only reducao_diferimento is reset to "0"
                // with a fresh document; the rest keep their values. For example, going from 000
                // to 201 leaves mva and the _st fields at the "0" written by 000.
                case "201" -> {
                    Interface_NFe.txt_produto_mva.setEnabled(true);
                    Interface_NFe.txt_produto_mod_icms.setEnabled(true);
                    Interface_NFe.txt_produto_aliq_icms.setEnabled(true);
                    Interface_NFe.txt_produto_reducao_icms.setEnabled(true);
                    Interface_NFe.txt_produto_reducao_diferimento.setEnabled(true);
                    Interface_NFe.txt_produto_reducao_diferimento.setDocument( new Class_Tres_Casas_Document() );
                    Interface_NFe.txt_produto_reducao_diferimento.setText("0");
                    // val_cred_sn is unlocked with no reset. It shows "0" when coming from any
                    // code that clears it, and keeps a typed value when coming from 101 or 900.
                    Interface_NFe.txt_produto_val_cred_sn.setEnabled(true);
                    Interface_NFe.txt_produto_mod_icms_st.setEnabled(true);
                    Interface_NFe.txt_produto_aliq_icms_st.setEnabled(true);
                    Interface_NFe.txt_produto_reducao_icms_st.setEnabled(true);
                }
                // Code 202 uses the same layout as 070: reducao_diferimento and val_cred_sn are
                // locked and zeroed, and the other seven controls are editable with their values
                // kept.
                case "202" -> {
                    Interface_NFe.txt_produto_mva.setEnabled(true);
                    Interface_NFe.txt_produto_mod_icms.setEnabled(true);
                    Interface_NFe.txt_produto_aliq_icms.setEnabled(true);
                    Interface_NFe.txt_produto_reducao_icms.setEnabled(true);
                    Interface_NFe.txt_produto_reducao_diferimento.setEnabled(false);
                    Interface_NFe.txt_produto_reducao_diferimento.setDocument( new Class_Tres_Casas_Document() );
                    Interface_NFe.txt_produto_reducao_diferimento.setText("0");
                    Interface_NFe.txt_produto_val_cred_sn.setEnabled(false);
                    Interface_NFe.txt_produto_val_cred_sn.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_val_cred_sn.setText("0");
                    Interface_NFe.txt_produto_mod_icms_st.setEnabled(true);
                    Interface_NFe.txt_produto_aliq_icms_st.setEnabled(true);
                    Interface_NFe.txt_produto_reducao_icms_st.setEnabled(true);
                }
                // Code 203 unlocks all nine controls. reducao_diferimento, val_cred_sn and
                // aliq_icms are each given a fresh document and set to "0". mva, mod_icms,
                // reducao_icms and the _st controls keep their values.
                case "203" -> {
                    Interface_NFe.txt_produto_mva.setEnabled(true);
                    Interface_NFe.txt_produto_mod_icms.setEnabled(true);
                    Interface_NFe.txt_produto_reducao_icms.setEnabled(true);
                    Interface_NFe.txt_produto_reducao_diferimento.setEnabled(true);
                    Interface_NFe.txt_produto_reducao_diferimento.setDocument( new Class_Tres_Casas_Document() );
                    Interface_NFe.txt_produto_reducao_diferimento.setText("0");
                    // Unlike 201, val_cred_sn is cleared even though it stays editable, so a
                    // credit typed under 201 does not carry over into 203.
                    Interface_NFe.txt_produto_val_cred_sn.setEnabled(true);
                    Interface_NFe.txt_produto_val_cred_sn.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_val_cred_sn.setText("0");
                    // aliq_icms is handled after val_cred_sn here instead of right after mod_icms.
                    // Each call touches its own control, so the result is the same as in the usual
                    // order.
                    Interface_NFe.txt_produto_aliq_icms.setEnabled(true);
                    Interface_NFe.txt_produto_aliq_icms.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_aliq_icms.setText("0");
                    Interface_NFe.txt_produto_mod_icms_st.setEnabled(true);
                    Interface_NFe.txt_produto_aliq_icms_st.setEnabled(true);
                    Interface_NFe.txt_produto_reducao_icms_st.setEnabled(true);
                }
                // Code 300 applies the same fully locked layout as 040: every text field is
                // cleared to "0" and mod_icms_st returns to index 0.
                case "300" -> {
                    Interface_NFe.txt_produto_mva.setEnabled(false);
                    Interface_NFe.txt_produto_mva.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_mva.setText("0");
                    Interface_NFe.txt_produto_mod_icms.setEnabled(false);
                    Interface_NFe.txt_produto_aliq_icms.setEnabled(false);
                    Interface_NFe.txt_produto_aliq_icms.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_aliq_icms.setText("0");
                    Interface_NFe.txt_produto_reducao_icms.setEnabled(false);
                    Interface_NFe.txt_produto_reducao_icms.setDocument( new Class_Tres_Casas_Document() );
                    Interface_NFe.txt_produto_reducao_icms.setText("0");
                    Interface_NFe.txt_produto_reducao_diferimento.setEnabled(false);
                    Interface_NFe.txt_produto_reducao_diferimento.setDocument( new Class_Tres_Casas_Document() );
                    Interface_NFe.txt_produto_reducao_diferimento.setText("0");
                    Interface_NFe.txt_produto_val_cred_sn.setEnabled(false);
                    Interface_NFe.txt_produto_val_cred_sn.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_val_cred_sn.setText("0");
                    Interface_NFe.txt_produto_mod_icms_st.setEnabled(false);
                    Interface_NFe.txt_produto_mod_icms_st.setSelectedIndex(0);
                    Interface_NFe.txt_produto_aliq_icms_st.setEnabled(false);
                    Interface_NFe.txt_produto_aliq_icms_st.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_aliq_icms_st.setText("0");
                    Interface_NFe.txt_produto_reducao_icms_st.setEnabled(false);
                    Interface_NFe.txt_produto_reducao_icms_st.setDocument( new Class_Tres_Casas_Document() );
                    Interface_NFe.txt_produto_reducao_icms_st.setText("0");
                }
                // Code 400 applies the same fully locked layout as 040; none of the nine controls
                // is editable afterwards.
                case "400" -> {
                    Interface_NFe.txt_produto_mva.setEnabled(false);
                    Interface_NFe.txt_produto_mva.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_mva.setText("0");
                    Interface_NFe.txt_produto_mod_icms.setEnabled(false);
                    Interface_NFe.txt_produto_aliq_icms.setEnabled(false);
                    Interface_NFe.txt_produto_aliq_icms.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_aliq_icms.setText("0");
                    Interface_NFe.txt_produto_reducao_icms.setEnabled(false);
                    Interface_NFe.txt_produto_reducao_icms.setDocument( new Class_Tres_Casas_Document() );
                    Interface_NFe.txt_produto_reducao_icms.setText("0");
                    Interface_NFe.txt_produto_reducao_diferimento.setEnabled(false);
                    Interface_NFe.txt_produto_reducao_diferimento.setDocument( new Class_Tres_Casas_Document() );
                    Interface_NFe.txt_produto_reducao_diferimento.setText("0");
                    Interface_NFe.txt_produto_val_cred_sn.setEnabled(false);
                    Interface_NFe.txt_produto_val_cred_sn.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_val_cred_sn.setText("0");
                    Interface_NFe.txt_produto_mod_icms_st.setEnabled(false);
                    Interface_NFe.txt_produto_mod_icms_st.setSelectedIndex(0);
                    Interface_NFe.txt_produto_aliq_icms_st.setEnabled(false);
                    Interface_NFe.txt_produto_aliq_icms_st.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_aliq_icms_st.setText("0");
                    Interface_NFe.txt_produto_reducao_icms_st.setEnabled(false);
                    Interface_NFe.txt_produto_reducao_icms_st.setDocument( new Class_Tres_Casas_Document() );
                    Interface_NFe.txt_produto_reducao_icms_st.setText("0");
                }
                // Code 500 applies the same fully locked layout as 040, with mod_icms disabled but
                // not reset.
                case "500" -> {
                    Interface_NFe.txt_produto_mva.setEnabled(false);
                    Interface_NFe.txt_produto_mva.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_mva.setText("0");
                    Interface_NFe.txt_produto_mod_icms.setEnabled(false);
                    Interface_NFe.txt_produto_aliq_icms.setEnabled(false);
                    Interface_NFe.txt_produto_aliq_icms.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_aliq_icms.setText("0");
                    Interface_NFe.txt_produto_reducao_icms.setEnabled(false);
                    Interface_NFe.txt_produto_reducao_icms.setDocument( new Class_Tres_Casas_Document() );
                    Interface_NFe.txt_produto_reducao_icms.setText("0");
                    Interface_NFe.txt_produto_reducao_diferimento.setEnabled(false);
                    Interface_NFe.txt_produto_reducao_diferimento.setDocument( new Class_Tres_Casas_Document() );
                    Interface_NFe.txt_produto_reducao_diferimento.setText("0");
                    Interface_NFe.txt_produto_val_cred_sn.setEnabled(false);
                    Interface_NFe.txt_produto_val_cred_sn.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_val_cred_sn.setText("0");
                    Interface_NFe.txt_produto_mod_icms_st.setEnabled(false);
                    Interface_NFe.txt_produto_mod_icms_st.setSelectedIndex(0);
                    Interface_NFe.txt_produto_aliq_icms_st.setEnabled(false);
                    Interface_NFe.txt_produto_aliq_icms_st.setDocument( new Class_Dinheiro_Document() );
                    Interface_NFe.txt_produto_aliq_icms_st.setText("0");
                    Interface_NFe.txt_produto_reducao_icms_st.setEnabled(false);
                    Interface_NFe.txt_produto_reducao_icms_st.setDocument( new Class_Tres_Casas_Document() );
                    Interface_NFe.txt_produto_reducao_icms_st.setText("0");
                }
                // Code 900 matches 070, but also unlocks val_cred_sn without clearing it, so eight
                // of the nine controls are editable. Only reducao_diferimento is locked and
                // zeroed.
                case "900" -> {
                    Interface_NFe.txt_produto_mva.setEnabled(true);
                    Interface_NFe.txt_produto_mod_icms.setEnabled(true);
                    Interface_NFe.txt_produto_aliq_icms.setEnabled(true);
                    Interface_NFe.txt_produto_reducao_icms.setEnabled(true);
                    Interface_NFe.txt_produto_reducao_diferimento.setEnabled(false);
                    Interface_NFe.txt_produto_reducao_diferimento.setDocument( new Class_Tres_Casas_Document() );
                    Interface_NFe.txt_produto_reducao_diferimento.setText("0");
                    // val_cred_sn keeps whatever it held. After 101 or 201 that may be a typed
                    // credit; after most other codes it is the "0" they wrote.
                    Interface_NFe.txt_produto_val_cred_sn.setEnabled(true);
                    Interface_NFe.txt_produto_mod_icms_st.setEnabled(true);
                    Interface_NFe.txt_produto_aliq_icms_st.setEnabled(true);
                    Interface_NFe.txt_produto_reducao_icms_st.setEnabled(true);
                }
            }
        }
    }
}
