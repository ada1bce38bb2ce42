/*
 * Prepares an NF-e for a stock write-off. One method fills the recipient fields with the issuing
 * company's own data. The other feeds each product line of the write-off into the product lookup
 * and presses the form's add button. Both methods take the write-off id and work on the static
 * form fields of Interface_NFe; the recipient method also stores the id in BAIXA_ID, and database
 * errors appear as message dialogs.
 */
package nfe;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JOptionPane;

import static nfe.Interface_NFe.*;

public class Class_NFe_Integracao_Baixa_Estoque {
    public static void Baixa_Destinatario(Integer id){
        try(Connection conn = Class_Conexao.GetConnection()) {
            // The query has no filter, so the first row of INF_EMPRESA becomes the recipient. If
            // the table is empty nothing on the form changes, BAIXA_ID included.
            try(PreparedStatement pstmt = conn.prepareStatement("select EMPRESA_CNPJ,EMPRESA_IE,EMPRESA_RAZAO,EMPRESA_FANTASIA,EMPRESA_LOGRADOURO,EMPRESA_NUMERO,EMPRESA_COMPLEMENTO,EMPRESA_BAIRRO,EMPRESA_CEP,EMPRESA_IBGE,EMPRESA_FONE,EMPRESA_MAIL,CIDADE_NOME,CIDADE_UF from INF_EMPRESA inner join CIDADES on INF_EMPRESA.EMPRESA_CIDADE = CIDADES.CIDADE_ID")){
                try (ResultSet rs = pstmt.executeQuery()) {
                    if(rs.next()){
                        BAIXA_ID = id;
                        txt_nfe_natureza_operacao.setSelectedItem("Baixa de Estoque");

                        txt_destinatario_cnpj.setText(rs.getString(1).replaceAll("[^0-9]", ""));
                        // A document with 14 digits after stripping is treated as a company: state
                        // registration and trade name are copied, and the IE indicator takes index
                        // 0. Any other length clears both fields and the indicator takes index 2.
                        if(rs.getString(1).replaceAll("[^0-9]", "").length() == 14){
                            txt_destinatario_ie.setText(rs.getString(2).replaceAll("[^0-9]", ""));
                            txt_destinatario_fantasia.setText(rs.getString(4));
                            txt_destinatario_ind_ie.setSelectedIndex(0);
                        }else{
                            txt_destinatario_ie.setText("");
                            txt_destinatario_fantasia.setText("");
                            txt_destinatario_ind_ie.setSelectedIndex(2);
                        }
                        txt_destinatario_razao.setText(rs.getString(3));
                        txt_destinatario_tipo.setText("C");
                        txt_destinatario_logradouro.setText(rs.getString(5));
                        txt_destinatario_numero.setText(rs.getString(6));
                        txt_destinatario_complemento.setText(rs.getString(7));
                        txt_destinatario_bairro.setText(rs.getString(8));
                        txt_destinatario_cep.setText(rs.getString(9).replaceAll("[^0-9]", ""));
                        txt_destinatario_ibge.setText(rs.getString(10).replaceAll("[^0-9]", ""));
                        txt_destinatario_fone.setText(rs.getString(11).replaceAll("[^0-9]", ""));
                        txt_destinatario_mail.setText(rs.getString(12));

                        // Carregando as cidades da UF
                        Class_NFe_Cidade_UF_Destinatario.Lista_Cidades(rs.getString(14));
                        // Obtendo UF Conforme id_uf
                        for(int i = 0; i < txt_destinatario_uf.getItemCount(); i++){
                            // Unlike the carrier lookup, entries here are neither trimmed nor
                            // checked for blanks. The text before " -" must therefore equal
                            // CIDADE_UF exactly, and an entry without " -" makes substring receive
                            // -1 and throw, which ends in the dialog.
                            int index = String.valueOf(txt_destinatario_uf.getItemAt(i)).indexOf(" -");
                            String UF = String.valueOf(txt_destinatario_uf.getItemAt(i)).substring(0, index);

                            if(rs.getString(14).equals(UF)){
                                txt_destinatario_uf.setSelectedIndex(i);
                            }
                        }      
                        // Obtendo City Conforme id_city
                        for(int i = 0; i < txt_destinatario_cidade.getItemCount(); i++){
                            int index_cidade = String.valueOf(txt_destinatario_cidade.getItemAt(i)).lastIndexOf(" (");
                            int size_cidade = String.valueOf(txt_destinatario_cidade.getItemAt(i)).length();
                            // This uses the same parenthesised-id parsing as for carriers, so "
                            // (42)" becomes "42".
                            String CIDADE = String.valueOf(txt_destinatario_cidade.getItemAt(i)).substring(index_cidade, size_cidade).replaceAll("[^0-9]", "");

                            // Column 10 is EMPRESA_IBGE, the company's city code (CIDADE_ID).
                            if(rs.getString(10).replaceAll("[^0-9]", "").equals(CIDADE)){
                                txt_destinatario_cidade.setSelectedIndex(i);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }

    public static void Baixa_Produtos(Integer id){
        try(Connection conn = Class_Conexao.GetConnection()) {
            // Each row is one product line of the write-off, and the query sets no ordering.
            try(PreparedStatement pstmt = conn.prepareStatement("select BAIXA_PRODUTO_ID, BAIXA_PROD_QNT, BAIXA_PROD_VAL_UNI, BAIXA_PROD_ACRESCIMO, BAIXA_PROD_DESCONTO, BAIXA_PROD_INF_ADD from BAIXAS_PRODUTOS where BAIXA_ID=?")){
                pstmt.setString(1, String.valueOf(id));
                try (ResultSet rs = pstmt.executeQuery()) {
                    while(rs.next()){
                        // The unit price passed in spreads the line discount over the quantity.
                        // For price 10.0, discount 6.0 and quantity 3, that gives 10.0 + 6.0 / 3 =
                        // 12.0, while the discount itself is passed unchanged. A zero quantity
                        // makes the share infinite, or NaN when the discount is also zero.
                        Class_NFe_Informacoes_Produto.Buscar_Produto(rs.getString(1),
                                                                     null, // Tipo de Produto NFe  (txt_tipo_produto)
                                                                     rs.getDouble(2), // Quantidade Produto (txt_qnt_produto)
                                                                     rs.getDouble(3) + (rs.getDouble(5) / rs.getDouble(2)), // Valor do Produto com o Desconto Distribuido (txt_valor_produto)
                                                                     rs.getDouble(5),// Desconto
                                                                     rs.getString(6), // Informacoes Adicionais 
                                                                     0.0
                                                                    );   
                        // The lookup and the add click go in pairs, one pair per row, so each line
                        // is added before the next row is looked up.
                        btn_add_produto.doClick();
                    }
                }
            }
        } catch (SQLException e) {
            // Only SQLException is caught here; other exceptions from the lookup or the click
            // propagate to the caller.
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }
}
