/*
 * Loads one carrier row, joined with its city to get the state code, into the carrier fields of
 * the NF-e form, whose components come from the static import. Document and state registration are
 * stripped to digits. The state combo is then selected, its city list is reloaded and the matching
 * city is selected. Any failure, including a missing column value, ends in a message dialog
 * instead of reaching the caller.
 */
package nfe;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JOptionPane;

import static nfe.Interface_NFe.*;

public class Class_NFe_Informacoes_Transportadora {
    
    protected static void GetTransportadora(String id){
        try(Connection conn = Class_Conexao.GetConnection()) {
            try(PreparedStatement pstmt = conn.prepareStatement("select TRANSPORTADORA_NOME, TRANSPORTADORA_TIPO, TRANSPORTADORA_DOCUMENTO, TRANSPORTADORA_RG_IE, TRANSPORTADORA_LOGRADOURO, TRANSPORTADORA_CIDADE, CIDADE_UF from TRANSPORTADORAS inner join CIDADES on TRANSPORTADORAS.TRANSPORTADORA_CIDADE = CIDADES.CIDADE_ID where TRANSPORTADORA_ID=?")){
                pstmt.setString(1, id);
                try(ResultSet rs = pstmt.executeQuery()){
                    // Only the first matching row is used; when no carrier matches, the fields
                    // keep whatever they held before.
                    if(rs.next()){
                        txt_transportadora_razao.setText(rs.getString(1));
                        txt_transportadora_cnpj.setText(rs.getString(3).replaceAll("[^0-9]", ""));
                        // Only a carrier of type "J" keeps its state registration; any other type
                        // clears that field.
                        if(rs.getString(2).equals("J")){
                            txt_transportadora_ie.setText(rs.getString(4).replaceAll("[^0-9]", ""));
                        }else{
                            txt_transportadora_ie.setText("");
                        }
                        txt_transportadora_logradouro.setText(rs.getString(5));
                        
                        // Carregando as cidades da UF
                        Class_NFe_Cidade_UF_Transportadora.Lista_Cidades(rs.getString(7));
                        // Obtendo UF Conforme id_uf
                        for(int i = 0; i < txt_transportadora_uf.getItemCount(); i++){
                            // The state code is the text before the first " -" in an entry. Blank
                            // entries are skipped because indexOf would return -1 for them and
                            // substring would throw.
                            if(!String.valueOf(txt_transportadora_uf.getItemAt(i)).trim().isEmpty()){
                                int index = String.valueOf(txt_transportadora_uf.getItemAt(i)).indexOf(" -");
                                String UF = String.valueOf(txt_transportadora_uf.getItemAt(i)).substring(0, index).trim();

                                if(rs.getString(7).equals(UF)){
                                    // The loop does not stop on a match, so the last matching
                                    // entry is the one left selected.
                                    txt_transportadora_uf.setSelectedIndex(i);
                                }
                            }
                        }      
                        // Obtendo City Conforme id_city
                        for(int i = 0; i < txt_transportadora_cidade.getItemCount(); i++){
                            if(!String.valueOf(txt_transportadora_cidade.getItemAt(i)).trim().isEmpty()){
                                int index_cidade = String.valueOf(txt_transportadora_cidade.getItemAt(i)).lastIndexOf(" (");
                                int size_cidade = String.valueOf(txt_transportadora_cidade.getItemAt(i)).length();
                                // City entries end in a parenthesised id. For "Name (42)", the
                                // tail " (42)" reduces to "42", which is compared with column 6,
                                // the carrier's city id.
                                String CIDADE = String.valueOf(txt_transportadora_cidade.getItemAt(i)).substring(index_cidade, size_cidade).replaceAll("[^0-9]", "");

                                if(rs.getString(6).equals(CIDADE)){
                                    txt_transportadora_cidade.setSelectedIndex(i);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }        
}
