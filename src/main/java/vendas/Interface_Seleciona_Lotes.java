/*
 * Lists the lots of one product that still have stock, earliest validity first, and stores the
 * chosen lot id in Class_Adiciona_Produto_Venda.PRODUTO_LOTE. The product comes from the static
 * PRODUTO_ID. It must be set before the dialog is built, because the query runs in the
 * constructor.
 */
package vendas;

import banco_de_dados.Class_Conexao;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Escolha do lote do produto que sera vendido.
 */
public class Interface_Seleciona_Lotes extends JDialog {

    /**
     * Read only while the dialog is built; changing it later does not reload the list.
     */
    static String PRODUTO_ID;

    final JTable Table_Lotes = new JTable(new DefaultTableModel(new Object[]{"Lote", "Número", "Validade", "Quantidade"}, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    });

    public Interface_Seleciona_Lotes(Frame parent, boolean modal) {
        super(parent, "Selecione o Lote", modal);
        DefaultTableModel table = (DefaultTableModel) Table_Lotes.getModel();
        // Lots with zero or negative quantity are left out, so an empty table means the product
        // has no lot in stock.
        try (Connection conn = Class_Conexao.GetConnection();
                PreparedStatement Pstmt = conn.prepareStatement("select PRODUTO_LOTE_ID, PRODUTO_LOTE_NUMERO, PRODUTO_LOTE_VALIDADE, PRODUTO_LOTE_QNT from PRODUTOS_LOTES where PRODUTO_LOTE_PROD=? and PRODUTO_LOTE_QNT > 0 order by PRODUTO_LOTE_VALIDADE")) {
            Pstmt.setString(1, PRODUTO_ID);
            try (ResultSet rs = Pstmt.executeQuery()) {
                while (rs.next()) {
                    table.addRow(new Object[]{rs.getInt(1), rs.getString(2), rs.getDate(3), rs.getDouble(4)});
                }
            }
        } catch (SQLException ex) {
            JOptionPane.showMessageDialog(null, ex.toString());
        }
        JButton btn_selecionar = new JButton("Selecionar");
        btn_selecionar.addActionListener(e -> {
            if (Table_Lotes.getSelectedRow() >= 0) {
                // Column 0 holds the Integer from rs.getInt, so the cast matches. Closing the
                // dialog without selecting a row leaves PRODUTO_LOTE unchanged.
                Class_Adiciona_Produto_Venda.PRODUTO_LOTE = (Integer) Table_Lotes.getValueAt(Table_Lotes.getSelectedRow(), 0);
                dispose();
            }
        });
        JPanel botoes = new JPanel();
        botoes.add(btn_selecionar);
        getContentPane().add(new JScrollPane(Table_Lotes), BorderLayout.CENTER);
        getContentPane().add(botoes, BorderLayout.SOUTH);
        setSize(500, 300);
        setLocationRelativeTo(parent);
    }
}
