package nfe;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JOptionPane;

import variaveis.Class_Variaveis_PAF_ECF;

import static nfe.Interface_NFe.*;

/**
 * Preenche os dados do produto no formulario da NF-e a partir do cadastro (PRODUTOS) e dos
 * valores informados; a tributacao fica a escolhida no formulario.
 */
public class Class_NFe_Informacoes_Produto {

    /**
     * tipo: tipo do produto na NF-e (a baixa de estoque passa null, nao ha outro). Um produto
     * que nao existe deixa o formulario como estava.
     */
    protected static void Buscar_Produto(String id, String tipo, double quantidade, double valor, double desconto, String inf_add, double outras_despesas) {
        // The inner join leaves out products with no matching unit. Such a product looks
        // nonexistent and the form stays unchanged.
        try (Connection conn = Class_Conexao.GetConnection();
                PreparedStatement Pstmt = conn.prepareStatement("select PRODUTO_ID, PRODUTO_CODIGO, PRODUTO_BARRAS, PRODUTO_DESCRICAO, PRODUTO_NCM, PRODUTO_CEST, PRODUTO_UN_SIGLA from PRODUTOS inner join PRODUTOS_UNIDADES on PRODUTO_UND = PRODUTO_UN_ID where PRODUTO_ID=?")) {
            Pstmt.setString(1, id);
            try (ResultSet rs = Pstmt.executeQuery()) {
                if (rs.next()) {
                    txt_produto_id.setText(rs.getString(1));
                    txt_produto_codigo.setText(rs.getString(2));
                    txt_produto_barras.setText(rs.getString(3));
                    txt_produto_descricao.setText(rs.getString(4));
                    txt_produto_ncm.setText(rs.getString(5));
                    txt_produto_cest.setText(rs.getString(6));
                    txt_produto_unidade.setText(rs.getString(7));
                    // Quantity uses the terminal's decimal places, e.g. 3 places formats 1.5 as
                    // 1.500. Money fields always use two.
                    txt_produto_quantidade.setText(String.format("%." + Class_Variaveis_PAF_ECF.CASAS_DECIMAIS_QNT + "f", quantidade));
                    txt_produto_valor_venda.setText(String.format("%.2f", valor));
                    txt_produto_valor_desconto.setText(String.format("%.2f", desconto));
                    txt_produto_valor_outras_desp.setText(String.format("%.2f", outras_despesas));
                    txt_produto_inf_add.setText(inf_add);
                }
            }
        } catch (SQLException e) {
            // On a database error the form is left as it was.
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }
}
