/*
 * Loads every bistro order item recorded under a voucher code and adds each one to the current
 * sale. It joins PEDIDOS_BISTRO with PRODUTOS through a bound parameter. Each row fills the id,
 * quantity and price fields of Interface_Vendas in the same digits-only format used by the direct
 * search, records the voucher in VOUCHER_BISTRO, and then calls Class_Adiciona_Produto_Venda.
 */
package vendas;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JOptionPane;

import plugins.Class_Dinheiro_Document;
import plugins.Class_Quantidade_Document;

import variaveis.Class_Variaveis_PAF_ECF;

public class Class_Busca_Voucher_Comandas {

    /**
     * Returns true if at least one order row was found and added.
     */
    protected static boolean Busca_Voucher(String voucher) {

        boolean info = false;

        try {

            try (Connection conn = Class_Conexao.GetConnection();
                    PreparedStatement Pstmt = conn.prepareStatement("select * from PEDIDOS_BISTRO inner join PRODUTOS on PEDIDOS_BISTRO.PED_BIST_PRODUTO_ID = PRODUTOS.PRODUTO_ID where PED_BIST_VOUCHER=?")) {
                Pstmt.setString(1, voucher);
                try (ResultSet rs = Pstmt.executeQuery()) {
                    while (rs.next()) {

                        // The voucher is stored before each row is added, so it is already set
                        // when Adicinar_Produto_Tabela runs.
                        Interface_Vendas.VOUCHER_BISTRO = rs.getString("PED_BIST_VOUCHER");

                        Interface_Vendas.txt_produto_id.setText(rs.getString("PED_BIST_PRODUTO_ID"));
                        Interface_Vendas.txt_produto_quantidade.setDocument(new Class_Quantidade_Document());
                        Interface_Vendas.txt_produto_quantidade.setText(String.format("%.0" + Class_Variaveis_PAF_ECF.CASAS_DECIMAIS_QNT + "f", rs.getDouble("PED_BIST_PROD_QNT")).replaceAll("[^0-9]", ""));
                        // A positive surcharge value on the order replaces the catalog price as
                        // the sale price. Otherwise PRODUTO_VAL_VENDA is used.
                        if (rs.getDouble("PED_BIST_PROD_ACRESCIMO") > 0) {
                            Interface_Vendas.txt_produto_valor_venda.setDocument(new Class_Dinheiro_Document());
                            Interface_Vendas.txt_produto_valor_venda.setText(String.format("%.02f", rs.getDouble("PED_BIST_PROD_ACRESCIMO")).replaceAll("[^0-9]", ""));
                        } else {
                            Interface_Vendas.txt_produto_valor_venda.setDocument(new Class_Dinheiro_Document());
                            Interface_Vendas.txt_produto_valor_venda.setText(String.format("%.02f", rs.getDouble("PRODUTO_VAL_VENDA")).replaceAll("[^0-9]", ""));
                        }

                        Class_Adiciona_Produto_Venda.Adicinar_Produto_Tabela(Interface_Vendas.txt_produto_valor_venda);

                        info = true;
                    }
                }
            }

        } catch (SQLException e) {
            // A database error yields false even if some rows were already added to the sale.
            info = false;
            JOptionPane.showMessageDialog(null, e.toString());
        }
        return info;
    }
}
