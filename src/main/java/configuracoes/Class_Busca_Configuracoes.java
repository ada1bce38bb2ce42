/*
 * Loads the configuration screen's fields from the database into the static Swing components of
 * Interface_Configuracoes_Terminal. Each method opens its own connection through
 * Class_Conexao.GetConnection and closes it with try-with-resources. Each reads at most one row,
 * except Busca_Formas_Pag, which fills a combo box. Busca_Formas_Pag has to run before
 * Busca_Configuracoes, because the latter picks the payment form by scanning that combo's items.
 * Caught database and parse errors are shown in a message dialog, not passed to the caller.
 */
package configuracoes;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JOptionPane;

import variaveis.Class_Variaveis_PAF_ECF;

public class Class_Busca_Configuracoes {        
    
    /**
     * Reads only the first row of MELLETRO_WEB_SERVICES and copies both service addresses into the
     * text fields. The environment combo gets index 1 for type "P" and index 0 for any other
     * non-null type. A null type leaves the current selection as it was, and an empty table leaves
     * every field untouched.
     */
    protected static void MELLETRO_WS(){
        try{
            try(Connection conn = Class_Conexao.GetConnection();
                PreparedStatement Pstmt = conn.prepareStatement("select * from MELLETRO_WEB_SERVICES");
                ResultSet rs = Pstmt.executeQuery()){
                    if(rs.next()){
                        Interface_Configuracoes_Terminal.txt_melletro_ws_producao.setText(rs.getString("MELLETRO_WS_PRODUCAO"));
                        Interface_Configuracoes_Terminal.txt_melletro_ws_homologacao.setText(rs.getString("MELLETRO_WS_HOMOLOGACAO"));
                        
                        if(rs.getString("MELLETRO_WS_TIPO")!=null){
                            if(rs.getString("MELLETRO_WS_TIPO").equals("P"))
                                Interface_Configuracoes_Terminal.txt_melletro_ws_ambiente.setSelectedIndex(1);
                             else
                                Interface_Configuracoes_Terminal.txt_melletro_ws_ambiente.setSelectedIndex(0);
                        }
                    }
                }            
        }catch(Exception ex){
            // Every exception, including runtime ones, is caught here and shown as its toString
            // text.
            JOptionPane.showMessageDialog(null, ex.toString());
        }
    }
    
    /**
     * Fills the payment-form combo with entries shaped as id, dot, space, description, ordered by
     * description. An id of 3 with description "Cash" becomes "3. Cash". The condition
     * FORMA_PAG_ID > 0 leaves out rows with a zero or negative id.
     */
    protected static void Busca_Formas_Pag(){
        try{            
            // Clearing first keeps repeated calls from adding the same entries again.
            Interface_Configuracoes_Terminal.txt_forma_pag_exige_cliente.removeAllItems();
            try(Connection conn = Class_Conexao.GetConnection();
            PreparedStatement Pstmt = conn.prepareStatement("select FORMA_PAG_ID, FORMA_PAG_DESC from FORMAS_PAGAMENTO where FORMA_PAG_ID > 0 order by FORMA_PAG_DESC");
            ResultSet rs = Pstmt.executeQuery()){
                while(rs.next()){                
                    Interface_Configuracoes_Terminal.txt_forma_pag_exige_cliente.addItem(rs.getString(1)+". "+rs.getString(2));
                }
            }
        }catch(SQLException ex){
            JOptionPane.showMessageDialog(null, ex.toString());
        }
    }
    
    /**
     * Fetches the CONFIGURACOES row whose CONFIG_MAC equals SYSTEM_ID converted to a string, and
     * spreads its columns over the screen. If no row matches, nothing is changed.
     */
    protected static void Busca_Configuracoes(){
        try{
            
            try(Connection conn = Class_Conexao.GetConnection();
                PreparedStatement Pstmt = conn.prepareStatement("select * from CONFIGURACOES where CONFIG_MAC=?")){
                Pstmt.setString(1, String.valueOf(Class_Variaveis_PAF_ECF.SYSTEM_ID));
                try(ResultSet rs = Pstmt.executeQuery()){
                if(rs.next()){                    
                    Interface_Configuracoes_Terminal.txt_name_terminal.setText(rs.getString("CONFIG_NAME_TERMINAL"));
                    Interface_Configuracoes_Terminal.txt_caminho_servidor.setText(rs.getString("CONFIG_CAMINHO_SERVIDOR"));
                    // setSelectedItem matches by the column's string value, so the combo must hold
                    // that exact string, such as "2", for a selection to show.
                    Interface_Configuracoes_Terminal.txt_casas_decimais_qnt.setSelectedItem(rs.getString("CONFIG_CASAS_DECIMAIS_QNT"));
                    Interface_Configuracoes_Terminal.txt_casas_decimais_valor.setSelectedItem(rs.getString("CONFIG_CASAS_DECIMAIS_VALOR"));
                    Interface_Configuracoes_Terminal.txt_digitos_codigo_barras.setText(rs.getString("CONFIG_NUM_BAR_PROD_PESADO"));

                    // Each S/N column selects either its "sim" or its "nao" button, and any other
                    // value leaves both as they are.
                    switch (rs.getString("CONFIG_QNT_PROD_VENDA")) {
                        case "S":
                            Interface_Configuracoes_Terminal.check_qnt_venda_sim.setSelected(true);
                            break;
                        case "N":
                            Interface_Configuracoes_Terminal.check_qnt_venda_nao.setSelected(true);
                            break;
                        default:
                            break;
                    }
                    switch (rs.getString("CONFIG_VALOR_PROD_VENDA")) {
                        case "S":
                            Interface_Configuracoes_Terminal.check_valor_venda_sim.setSelected(true);
                            break;
                        case "N":
                            Interface_Configuracoes_Terminal.check_valor_venda_nao.setSelected(true);
                            break;
                        default:
                            break;
                    }
                    // This column and CONFIG_INFORMAR_VENDEDOR are checked for null before the
                    // switch, so a missing value just skips them.
                    if(rs.getString("CONFIG_INF_ADD_PROD")!=null){
                        switch(rs.getString("CONFIG_INF_ADD_PROD")){
                            case "S":
                                Interface_Configuracoes_Terminal.check_dados_adc_prod_sim.setSelected(true);
                                break;
                            case "N":
                                Interface_Configuracoes_Terminal.check_dados_adc_prod_nao.setSelected(true);
                                break;
                        }
                    }
                    if(rs.getString("CONFIG_INFORMAR_VENDEDOR")!=null){
                        switch (rs.getString("CONFIG_INFORMAR_VENDEDOR")) {
                            case "S":
                                Interface_Configuracoes_Terminal.check_informar_vendedor_sim.setSelected(true);
                                break;
                            case "N":
                                Interface_Configuracoes_Terminal.check_informar_vendedor_nao.setSelected(true);
                                break;
                            default:
                                break;
                        }
                    }
                    
                    // equals is called on the column value, so a null here throws
                    // NullPointerException; the same holds for CONFIG_MELLETRO,
                    // CONFIG_MELLETRO_GAVETA and CONFIG_TEF_ATIVO.
                    if(rs.getString("CONFIG_EXIGE_CLIENTE_VENDA").equals("S")){
                        Interface_Configuracoes_Terminal.check_informar_cliente_sim.setSelected(true);
                        Interface_Configuracoes_Terminal.txt_forma_pag_exige_cliente.setEnabled(true);
                        Integer id;
                        // Items look like "<id>. <description>"; select the one whose id matches
                        for(int i = 0; i < Interface_Configuracoes_Terminal.txt_forma_pag_exige_cliente.getItemCount(); i++){
                            // The id is the text before the first dot. For the item "12. Card"
                            // this gives 12, which is compared with CONFIG_FORMA_PAG_EXIGE_CLI. If
                            // no item matches, the previous selection stays.
                            id = Integer.parseInt(String.valueOf(Interface_Configuracoes_Terminal.txt_forma_pag_exige_cliente.getItemAt(i))
                                    .substring(0,String.valueOf(Interface_Configuracoes_Terminal.txt_forma_pag_exige_cliente.getItemAt(i))
                                            .indexOf(".")));
                            if(rs.getInt("CONFIG_FORMA_PAG_EXIGE_CLI") == id){
                                 Interface_Configuracoes_Terminal.txt_forma_pag_exige_cliente.setSelectedIndex(i);
                                 break;
                            }
                        }
                    }else{
                        // Only the "sim" button is cleared here. Setting index -1 leaves the
                        // disabled combo with no payment form selected.
                        Interface_Configuracoes_Terminal.check_informar_cliente_sim.setSelected(false);
                        Interface_Configuracoes_Terminal.txt_forma_pag_exige_cliente.setEnabled(false);
                        Interface_Configuracoes_Terminal.txt_forma_pag_exige_cliente.setSelectedIndex(-1);                    
                    }
                    // The port combo is enabled and set only for "S". For any other value its
                    // enabled state and selection stay as they were.
                    if(rs.getString("CONFIG_MELLETRO").equals("S")){                    
                        Interface_Configuracoes_Terminal.txt_melletro_port.setEnabled(true);
                        Interface_Configuracoes_Terminal.txt_melletro_port.setSelectedItem(rs.getString("CONFIG_MELLETRO_PORT"));     
                    }
                    if(rs.getString("CONFIG_MELLETRO_GAVETA").equals("S"))
                        Interface_Configuracoes_Terminal.check_gaveta_sim.setSelected(true);
                    else
                        Interface_Configuracoes_Terminal.check_gaveta_nao.setSelected(true);

                    Interface_Configuracoes_Terminal.txt_melletro_num_user.setText(rs.getString("CONFIG_MELLETRO_NUM_USER"));
                    Interface_Configuracoes_Terminal.txt_numero_laudo.setText(rs.getString("CONFIG_MELLETRO_ID_LAUDO"));
                    Interface_Configuracoes_Terminal.txt_cnpj_desenvolvedor.setText(rs.getString("CONFIG_MELLETRO_ID_CNPJ"));
                    Interface_Configuracoes_Terminal.txt_ie_desenvolvedor.setText(rs.getString("CONFIG_MELLETRO_ID_IE"));
                    Interface_Configuracoes_Terminal.txt_im_desenvolvedor.setText(rs.getString("CONFIG_MELLETRO_ID_IM"));
                    Interface_Configuracoes_Terminal.txt_razao_desenvolvedor.setText(rs.getString("CONFIG_MELLETRO_ID_RAZAO"));
                    Interface_Configuracoes_Terminal.txt_endereco_desenvolvedor.setText(rs.getString("CONFIG_MELLETRO_ID_ENDERECO"));
                    Interface_Configuracoes_Terminal.txt_telefone_desenvolvedor.setText(rs.getString("CONFIG_MELLETRO_ID_TELEFONE"));
                    Interface_Configuracoes_Terminal.txt_contato_desenvolvedor.setText(rs.getString("CONFIG_MELLETRO_ID_CONTATO"));
                    Interface_Configuracoes_Terminal.txt_nome_comercial.setText(rs.getString("CONFIG_MELLETRO_ID_NOME_SYS"));
                    Interface_Configuracoes_Terminal.txt_versao.setText(rs.getString("CONFIG_MELLETRO_ID_VERSAO"));
                    Interface_Configuracoes_Terminal.txt_patch.setText(rs.getString("CONFIG_MELLETRO_ID_PATH"));
                    Interface_Configuracoes_Terminal.txt_demais_arquivos.setText(rs.getString("CONFIG_MELLETRO_ID_ARQUIVOS"));
                    
                    // The TEF fields are enabled and filled only when TEF is active. Otherwise
                    // they keep their earlier state and text.
                    if(rs.getString("CONFIG_TEF_ATIVO").equals("S")){
                        Interface_Configuracoes_Terminal.radio_tef_sim.setSelected(true);
                        Interface_Configuracoes_Terminal.txt_tef_ip_servidor.setEnabled(true);
                        Interface_Configuracoes_Terminal.txt_tef_ip_servidor.setText(rs.getString("CONFIG_TEF_IP_SERVIDOR"));
                        Interface_Configuracoes_Terminal.txt_tef_id_loja.setEnabled(true);
                        Interface_Configuracoes_Terminal.txt_tef_id_loja.setText(rs.getString("CONFIG_TEF_ID_LOJA"));
                        Interface_Configuracoes_Terminal.txt_tef_id_terminal.setEnabled(true);
                        Interface_Configuracoes_Terminal.txt_tef_id_terminal.setText(rs.getString("CONFIG_TEF_ID_TERMINAL"));
                    }
                }
                }
            }
        }catch(NumberFormatException | SQLException ex){
            // A parse failure in the payment-form loop ends up here together with SQL errors, and
            // the fields filled before it keep their new values.
            JOptionPane.showMessageDialog(null, ex.toString());
        }
    }
}
