/*
 * Records a product return for an authorised sale. Buscar keeps the typed NFC-e or COO number in
 * numero_venda, and Listar shows that sale's returnable quantity per product. Devolver checks a
 * whole quantity against the listed amount and inserts one VENDAS_PRODUTOS_DEVOLVIDOS row for the
 * full quantity. It then makes the per-unit stock calls with that row's id and lists the sale
 * again. Listar and Devolver both use the kept number, not the field's current text.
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
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * Devolucao de produto (F11): a venda pelo numero da NFC-e ou do cupom (COO), o produto e a
 * quantidade devolvida. Grava a linha de VENDAS_PRODUTOS_DEVOLVIDOS e chama
 * Class_Devolucao_Repoe_Estoque uma vez por unidade (cada chamada repoe a quantidade passada e
 * baixa a linha da venda em um).
 */
public class Interface_Devolucao extends JDialog {

    final JTextField txt_numero = new JTextField(12);
    final JTextField txt_quantidade = new JTextField("1", 5);
    final JTable Table_Produtos = new JTable(new DefaultTableModel(new Object[]{"ID", "Descrição", "Quantidade"}, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    });
    /**
     * Set only by Buscar. If the field is edited afterwards without pressing Enter, this still
     * holds the last searched sale.
     */
    private String numero_venda = "";

    public Interface_Devolucao(Frame parent, boolean modal) {
        super(parent, "Devolução de Produto", modal);
        txt_numero.addActionListener(e -> Buscar());
        JButton btn_devolver = new JButton("Devolver");
        btn_devolver.addActionListener(e -> Devolver());
        JPanel venda = new JPanel();
        venda.add(new JLabel("Nº da NFC-e ou do cupom (COO):"));
        venda.add(txt_numero);
        JPanel botoes = new JPanel();
        botoes.add(new JLabel("Quantidade devolvida (unidades):"));
        botoes.add(txt_quantidade);
        botoes.add(btn_devolver);
        getContentPane().add(venda, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(Table_Produtos), BorderLayout.CENTER);
        getContentPane().add(botoes, BorderLayout.SOUTH);
        setSize(600, 350);
        setLocationRelativeTo(parent);
    }

    void Buscar() {
        numero_venda = txt_numero.getText().trim();
        // An empty number does nothing. A number with no matching rows shows the not-found
        // message, and so does a database error after its own message.
        if (!numero_venda.isEmpty() && Listar() == 0) {
            JOptionPane.showMessageDialog(this, "Venda não encontrada!");
        }
    }

    /** Produtos vendidos (e ainda nao devolvidos) na venda do numero informado. */
    private int Listar() {
        DefaultTableModel table = (DefaultTableModel) Table_Produtos.getModel();
        table.setNumRows(0);
        // Groups by product, so several lines of one product in a sale show as a single row with
        // their summed quantity. Only positive lines with status AUT in sales with status AUT
        // count.
        try (Connection conn = Class_Conexao.GetConnection();
                PreparedStatement Pstmt = conn.prepareStatement("select VENDA_PRODUTO_ID, PRODUTO_DESCRICAO, sum(VENDA_PROD_QNT) from VENDAS_PRODUTOS "
                        + "inner join VENDAS on VENDAS_PRODUTOS.VENDA_ID = VENDAS.VENDA_ID inner join PRODUTOS on PRODUTO_ID = VENDA_PRODUTO_ID "
                        + "where (VENDA_NFCE_NUMERO=? or VENDA_MELLETRO_COO=?) and VENDA_SITUACAO='AUT' and VENDA_PROD_STATUS='AUT' and VENDA_PROD_QNT > 0 "
                        + "group by VENDA_PRODUTO_ID, PRODUTO_DESCRICAO")) {
            // The same text is bound to both placeholders, so it matches either the NFC-e number
            // or the COO.
            Pstmt.setString(1, numero_venda);
            Pstmt.setString(2, numero_venda);
            try (ResultSet rs = Pstmt.executeQuery()) {
                while (rs.next()) {
                    table.addRow(new Object[]{rs.getInt(1), rs.getString(2), rs.getDouble(3)});
                }
            }
        } catch (SQLException ex) {
            JOptionPane.showMessageDialog(this, ex.toString());
        }
        // Returns the row count even after a failed query; the table was cleared first, so that
        // count is 0.
        return table.getRowCount();
    }

    void Devolver() {
        int linha = Table_Produtos.getSelectedRow();
        if (linha < 0) {
            JOptionPane.showMessageDialog(this, "Selecione o produto devolvido!");
            return;
        }
        Integer produto_id = (Integer) Table_Produtos.getValueAt(linha, 0);
        // Column 2 holds the Double that Listar added from rs.getDouble, so this cast matches it.
        double vendida = (Double) Table_Produtos.getValueAt(linha, 2);
        int quantidade = 0;
        // Only plain digits are accepted. Text such as "2,5", "-1" or an empty field leaves
        // quantidade at 0, which the next check rejects.
        if (txt_quantidade.getText().trim().matches("[0-9]+")) {
            quantidade = Integer.parseInt(txt_quantidade.getText().trim());
        }
        // For example, with 3.0 listed, quantities 1 to 3 pass and 4 is rejected.
        if (quantidade <= 0 || quantidade > vendida) {
            JOptionPane.showMessageDialog(this, "Informe uma quantidade inteira de 1 até a quantidade vendida!");
            return;
        }
        // Stays null if the insert returns no row, and is then passed as null to each stock call.
        Integer devolucao_id = null;
        try (Connection conn = Class_Conexao.GetConnection();
                PreparedStatement Pstmt = conn.prepareStatement("insert into VENDAS_PRODUTOS_DEVOLVIDOS (VENDA_PROD_DEV_PRODUTO_ID,VENDA_PROD_DEV_QNT,VENDA_PROD_DEV_NUMERO) "
                        + "values (?,?,?) returning VENDA_PROD_DEV_ID")) {
            Pstmt.setInt(1, produto_id);
            Pstmt.setDouble(2, quantidade);
            // The return row is tied to the sale through the searched number, not through a sale
            // id.
            Pstmt.setString(3, numero_venda);
            try (ResultSet rs = Pstmt.executeQuery()) {
                if (rs.next()) {
                    devolucao_id = rs.getInt(1);
                }
            }
        } catch (SQLException ex) {
            JOptionPane.showMessageDialog(this, ex.toString());
            // Returning here means a failed insert touches no stock.
            return;
        }
        boolean info = true;
        // The loop stops at the first call that returns false. With quantidade 3 and a failure on
        // the second call, the third call is never made, while the inserted row still records 3.
        for (int i = 0; i < quantidade && info; i++) {
            info = Class_Devolucao_Repoe_Estoque.Produto_Local_Estoque(produto_id, 1.0, numero_venda, devolucao_id);
        }
        JOptionPane.showMessageDialog(this, info ? "Devolução registrada!" : "A devolução não foi concluída!");
        // Relisting shows the quantities left after the stock calls.
        Listar();
    }
}
